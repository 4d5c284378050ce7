/*
 * Drives the renewal UI on the home screen. start optionally loads notices, sets up the renew
 * views and launches PollStarter. The prompt path decides, from an M3U check or the Xtream expiry
 * date, whether to show a full-screen renewal dialog, which carries a QR code on TV devices. The
 * open Dialog and its inflated view are shared state: showDialog sets both, dismiss clears both,
 * and refreshDialog updates them in place only while they exist. RenewalPromptGate is consulted
 * before prompting and marked when a prompt goes up.
 */
package app.home;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.auth.M3URepo;
import com.pelmedor.app.iptv.data.PlaylistExpiryChecker;
import com.pelmedor.app.iptv.data.PlaylistRenewalInfo;
import app.auth.SessionStore;
import kotlinx.coroutines.BuildersKt;
import androidx.appcompat.app.AppCompatActivity;
import app.notice.DismissListener;
import com.pelmedor.app.iptv.ui.home.RenewalPromptGate;
import com.pelmedor.app.iptv.util.QrCodeGenerator;
import logging.AppLog;
import com.pelmedor.app.iptv.model.XtreamAuthResponse;
import com.pelmedor.app.iptv.model.XtreamUserInfo;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class HomeRenewalController {

    public static final HomeButtonStyler styler = new HomeButtonStyler();

    public final AppCompatActivity activity;

    public final SessionStore sessionManager;

    public final M3URepo m3uRepo;
    /**
     * The renew views: the optional main view followed by any extra views, with duplicates
     * removed.
     */
    public final List renewalButtons;

    public final boolean noticesEnabled;

    public final boolean promptEnabled;

    public final boolean buttonsVisible;

    /**
     * Read and written here only through getDialogShown and setDialogShown.
     */
    public boolean renewalChecked;

    public Dialog dialog;

    public View dialogView;

    /**
     * The mask bits choose the defaults: 16 turns the prompt on, 32 turns notices on, 64 forces
     * buttonsVisible to false, and 128 replaces list with an empty list. For example, 240 = 16 +
     * 32 + 64 + 128 sets all four, while 176 = 16 + 32 + 128 keeps the caller's buttonsVisible.
     */
    public HomeRenewalController(AppCompatActivity activity, SessionStore sessionManager, M3URepo m3uRepo, View view, boolean buttonsVisible, List list, int mask) {
        boolean noticesEnabled = (mask & 32) != 0;
        buttonsVisible = (mask & 64) != 0 ? false : buttonsVisible;
        List emptyList = kotlin.collections.CollectionsKt.emptyList();
        list = (mask & 128) != 0 ? emptyList : list;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sessionManager, "sessionManager");
        Intrinsics.checkNotNullParameter(m3uRepo, "m3uRepo");
        Intrinsics.checkNotNullParameter(list, "extraRenewalButtons");
        boolean promptEnabled = (mask & 16) != 0;
        this.activity = activity;
        this.sessionManager = sessionManager;
        this.m3uRepo = m3uRepo;
        this.promptEnabled = promptEnabled;
        this.noticesEnabled = noticesEnabled;
        this.buttonsVisible = buttonsVisible;
        // A null view adds nothing; distinct drops a view passed both as view and in list, so
        // start sets it up only once.
        this.renewalButtons = kotlin.collections.CollectionsKt.distinct(kotlin.collections.CollectionsKt.plus(view != null ? kotlin.collections.CollectionsKt.listOf(view) : emptyList, list));
    }

    /**
     * The home themes' form: prompt and notices on, and the renew button shown only once renewal
     * info allows it.
     */
    public HomeRenewalController(AppCompatActivity activity, SessionStore sessionManager, M3URepo m3uRepo, View view) {
        this(activity, sessionManager, m3uRepo, view, false, kotlin.collections.CollectionsKt.emptyList(), 240);
    }

    /**
     * As above, with the renew button's visibility given by the caller.
     */
    public HomeRenewalController(AppCompatActivity activity, SessionStore sessionManager, M3URepo m3uRepo, View view, boolean buttonsVisible) {
        this(activity, sessionManager, m3uRepo, view, buttonsVisible, kotlin.collections.CollectionsKt.emptyList(), 176);
    }

    /**
     * Shows the expiry prompt only when the gate allows it. M3U sessions are handed to
     * PlaylistRenewalCheck instead. Other sessions use the Xtream expiry time, given in epoch
     * seconds, and are prompted only when five or fewer whole days remain.
     */
    public static final void promptIfExpiring(HomeRenewalController controller, PlaylistRenewalInfo info) {
        // Set once a renewal prompt has been shown.
        if (!RenewalPromptGate.INSTANCE.shouldShow()) {
            return;
        }
        if (PlaylistExpiryChecker.isM3uSession(controller.sessionManager.getAuthResponse())) {
            // The M3U check runs in the activity's lifecycle scope, so it ends with the activity,
            // and this path returns at once.
            BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(controller.activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlaylistRenewalCheck(controller, null));
            return;
        }
        Integer daysLeft = null;
        XtreamAuthResponse response = controller.sessionManager.getAuthResponse();
        if (response != null) {
            XtreamUserInfo userInfo = response.getUserInfo();
            if (userInfo != null) {
                String expDate = userInfo.getExpDate();
                if (expDate != null) {
                    try {
                        // expDate is in epoch seconds, hence the * 1000; toDays truncates toward
                        // zero, so 3.9 days left gives 3 and half a day past expiry gives 0. A
                        // non-numeric expDate throws here and leaves daysLeft null, which ends the
                        // method with no prompt.
                        long remainingMillis = Long.parseLong(expDate) * 1000L - System.currentTimeMillis();
                        daysLeft = (int) TimeUnit.MILLISECONDS.toDays(remainingMillis);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (daysLeft == null) {
            return;
        }
        int days = daysLeft;
        if (days > 5) {
            return;
        }
        // An account that has already expired, e.g. at -2 days, is shown as 0 days.
        if (days < 0) {
            days = 0;
        }
        // The gate is marked before the dialog is built, so a failure below still counts as shown;
        // for the same reason showDialog gets markShown false.
        RenewalPromptGate.INSTANCE.markShown();
        try {
            String title = controller.activity.getString(2131886552);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            // One of two messages is chosen by whether the info allows renewal, and each is filled
            // in with the day count.
            String message = info.canRenew() ? controller.activity.getString(2131886551, Integer.valueOf(days))
                    : controller.activity.getString(2131886550, Integer.valueOf(days));
            Intrinsics.checkNotNull(message);
            controller.showDialog(title, message, info, info.canRenew(), false);
        } catch (Throwable th) {
            AppLog.warn("prompt falhou: ", th.getMessage(), "HomeRenewal");
        }
    }

    /**
     * Updates an open dialog in place with fresh renewal info; when there is no dialog view,
     * because none was shown or it was dismissed, it does nothing.
     */
    public static final void refreshDialog(HomeRenewalController controller, PlaylistRenewalInfo info) {
        View dialogView = controller.dialogView;
        if (dialogView == null) {
            return;
        }
        ImageView qrImage = (ImageView) dialogView.findViewById(2131362241);
        View qrHint = (TextView) dialogView.findViewById(2131362757);
        TextView renewButton = (TextView) dialogView.findViewById(2131361934);
        TextView closeButton = (TextView) dialogView.findViewById(2131361935);
        Intrinsics.checkNotNull(renewButton);
        renewButton.setVisibility(info.canRenew() ? 0 : 8);
        // The click handler is rebound so that it acts on the new info.
        renewButton.setOnClickListener(new app.channel.search.ClickHandler(info, 3, controller));
        Dialog dialog = controller.dialog;
        Intrinsics.checkNotNull(closeButton);
        // Focus order is recomputed because the renew button's visibility may have just changed.
        setupFocus(dialog, renewButton, closeButton);
        Context context = controller.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        Object systemService = context.getSystemService("uimode");
        UiModeManager manager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
        // TV is detected either by the current UI mode type or by the leanback system feature, and
        // either one is enough.
        boolean isTv = manager != null && manager.getCurrentModeType() == 4 ? true
                : context.getPackageManager().hasSystemFeature("android.software.leanback");
        // Here the QR depends only on TV and canRenew, not on the showQr flag the dialog was
        // opened with.
        if (isTv && info.canRenew()) {
            Intrinsics.checkNotNull(qrImage);
            qrImage.setVisibility(0);
            Intrinsics.checkNotNull(qrHint);
            qrHint.setVisibility(0);
            String renewUrl = info.renewUrl;
            Intrinsics.checkNotNull(renewUrl);
            // renewUrl must be non-null whenever canRenew holds, or checkNotNull throws; the code
            // is generated at size 512.
            qrImage.setImageBitmap(QrCodeGenerator.INSTANCE.create(renewUrl, 512));
        } else {
            Intrinsics.checkNotNull(qrImage);
            qrImage.setVisibility(8);
            Intrinsics.checkNotNull(qrHint);
            qrHint.setVisibility(8);
        }
    }

    /**
     * Makes both dialog buttons key-navigable with one shared key listener and links their focus
     * order. It then moves focus to the renew button if it is visible, or to close otherwise.
     */
    public static void setupFocus(Dialog dialog, TextView renewButton, TextView closeButton) {
        Set<Integer> enterCodes = kotlin.collections.SetsKt.setOf(new Integer[]{23, 66, 160});
        EnterKeyListener keyListener = new EnterKeyListener(enterCodes, 0);
        for (TextView tv : (List<TextView>) kotlin.collections.CollectionsKt.listOf(new TextView[]{renewButton, closeButton})) {
            tv.setFocusable(true);
            tv.setClickable(true);
            tv.setFocusableInTouchMode(true);
            tv.setOnKeyListener(keyListener);
        }
        if (renewButton.getVisibility() == 0) {
            // These are the ids of the close and renew buttons looked up in showDialog, so down
            // goes from renew to close and up goes from close back to renew.
            renewButton.setNextFocusDownId(2131361935);
            closeButton.setNextFocusUpId(2131361934);
        } else {
            // With renew hidden, up from close points at close itself.
            closeButton.setNextFocusUpId(2131361935);
        }
        TextView focusTarget = renewButton.getVisibility() == 0 ? renewButton : closeButton;
        // If the dialog is already showing, the focus request is posted; otherwise it waits for
        // the show event. With no dialog at all, it is simply posted.
        if (dialog != null && dialog.isShowing()) {
            focusTarget.post(new FocusRunnable(focusTarget, 2));
            return;
        }
        if (dialog != null) {
            dialog.setOnShowListener(new ShowFocusListener(focusTarget, 0));
        } else {
            focusTarget.post(new FocusRunnable(focusTarget, 0));
        }
    }

    /**
     * Loads notices if enabled, sets each renew view's visibility and click handler, then launches
     * PollStarter; every coroutine here runs in the activity's lifecycle scope.
     */
    public final void start() {
        boolean noticesEnabled = this.noticesEnabled;
        AppCompatActivity activity = this.activity;
        if (noticesEnabled) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            M3URepo m3uRepo = this.m3uRepo;
            Intrinsics.checkNotNullParameter(m3uRepo, "m3uRepo");
            BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HomeNoticeLoader(activity, m3uRepo, null));
        }
        for (View btn : (List<View>) this.renewalButtons) {
            // Hidden views still get a click handler, so they work once something else makes them
            // visible.
            if (!this.buttonsVisible) {
                btn.setVisibility(8);
            } else {
                btn.setVisibility(0);
            }
            btn.setOnClickListener(new app.home.ClickHandler(1, this));
        }
        BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PollStarter(this, null));
    }

    /**
     * The renew buttons and extra views, read by the payment-link poll.
     */
    public final List<View> getRenewalViews() {
        return this.renewalButtons;
    }

    public final boolean getForceShowRenewal() {
        return this.buttonsVisible;
    }

    public final boolean getShowDialogOnLoad() {
        return this.promptEnabled;
    }

    public final boolean getDialogShown() {
        return this.renewalChecked;
    }

    public final void setDialogShown(boolean shown) {
        this.renewalChecked = shown;
    }

    /**
     * A renewal counts as done once the stored renewal info no longer asks for one.
     */
    public final boolean isRenewed() {
        // Having no stored info counts as not renewed.
        PlaylistRenewalInfo info = this.sessionManager.getRenewalInfo();
        return info != null && !info.isRenewalRequired();
    }

    public final void updatePaymentLink(PlaylistRenewalInfo info) {
        refreshDialog(this, info);
    }

    public final void showRenewalDialog(PlaylistRenewalInfo info) {
        promptIfExpiring(this, info);
    }

    public final void initButtons() {
        start();
    }

    /**
     * dismissDialog, release and stop all just close the dialog through dismiss.
     */
    public final void dismissDialog() {
        dismiss();
    }

    public final void release() {
        dismiss();
    }

    public final void stop() {
        dismiss();
    }

    /**
     * Works when no dialog is open; clearing both references turns refreshDialog into a no-op
     * until showDialog runs again.
     */
    public final void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialog = null;
        this.dialogView = null;
    }

    /**
     * Replaces any open dialog with a new full-screen one; markShown lets a caller that has not
     * yet marked the gate do so here.
     */
    public final void showDialog(String title, String message, PlaylistRenewalInfo info, boolean showQr, boolean markShown) {
        if (markShown) {
            RenewalPromptGate.INSTANCE.markShown();
        }
        Dialog previous = this.dialog;
        if (previous != null) {
            previous.dismiss();
        }
        // Uses a fullscreen theme, and the window background set below is transparent, so the
        // layout's own outside area covers the screen.
        Dialog dialog = new Dialog(this.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(this.activity).inflate(2131558479, null, false);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        View outsideArea = view.findViewById(2131362467);
        View contentPanel = view.findViewById(2131362466);
        TextView titleView = (TextView) view.findViewById(2131362758);
        TextView messageView = (TextView) view.findViewById(2131362756);
        ImageView qrImage = (ImageView) view.findViewById(2131362241);
        View qrHint = (TextView) view.findViewById(2131362757);
        TextView renewButton = (TextView) view.findViewById(2131361934);
        TextView closeButton = (TextView) view.findViewById(2131361935);
        titleView.setText(title);
        messageView.setText(message);
        boolean qrShown = false;
        if (showQr) {
            Context context = this.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            Object systemService = context.getSystemService("uimode");
            UiModeManager manager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
            boolean isTv = manager != null && manager.getCurrentModeType() == 4 ? true
                    : context.getPackageManager().hasSystemFeature("android.software.leanback");
            if (isTv && info.canRenew()) {
                Intrinsics.checkNotNull(qrImage);
                qrImage.setVisibility(0);
                Intrinsics.checkNotNull(qrHint);
                qrHint.setVisibility(0);
                String renewUrl = info.renewUrl;
                Intrinsics.checkNotNull(renewUrl);
                qrImage.setImageBitmap(QrCodeGenerator.INSTANCE.create(renewUrl, 512));
                qrShown = true;
            }
        }
        // Covers both cases: showQr is false, or the device is not a TV, or renewal is not
        // possible.
        if (!qrShown) {
            Intrinsics.checkNotNull(qrImage);
            qrImage.setVisibility(8);
            Intrinsics.checkNotNull(qrHint);
            qrHint.setVisibility(8);
        }
        Intrinsics.checkNotNull(renewButton);
        renewButton.setVisibility(info.canRenew() ? 0 : 8);
        renewButton.setOnClickListener(new ClickListener(info, this, dialog, 0));
        closeButton.setOnClickListener(new DismissClickListener(dialog, 0));
        outsideArea.setFocusable(false);
        contentPanel.setFocusable(false);
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        Object systemService = context.getSystemService("uimode");
        UiModeManager manager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
        boolean isTv = manager != null && manager.getCurrentModeType() == 4 ? true
                : context.getPackageManager().hasSystemFeature("android.software.leanback");
        // On TV the outside area has no click action; on other devices, tapping it dismisses the
        // dialog.
        if (isTv) {
            outsideArea.setOnClickListener(null);
        } else {
            outsideArea.setOnClickListener(new DismissClickListener(dialog, 1));
        }
        // This runs before show, so focus arrives through the show listener.
        setupFocus(dialog, renewButton, closeButton);
        dialog.setOnKeyListener(new DismissKeyListener(dialog, 0));
        Window window = dialog.getWindow();
        if (window != null) {
            // -1, -1 makes the window fill the screen in both directions, and ColorDrawable(0) is
            // fully transparent.
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // The fields are set before show, so refreshDialog can find the view as soon as the dialog
        // is up.
        dialog.setOnDismissListener(new DismissListener(2, this));
        this.dialog = dialog;
        this.dialogView = view;
        dialog.show();
    }
}
