/*
 * Builds and shows a full-screen notice dialog from a NoticeInfo, set up for remote-control use.
 * The title and action label fall back to string resources when blank, and the action button
 * appears only when the notice has a non-blank link. Focus is chained between the scroll view and
 * the buttons so the D-pad can reach each one. One key listener is shared by both buttons, another
 * serves the scroll view and a third the dialog.
 */
package app.notice;

import app.auth.NoticeInfo;

import kotlin.text.StringsKt;

import app.home.ClickListener;
import app.home.DismissClickListener;
import app.home.DismissKeyListener;
import app.home.EnterKeyListener;

import app.iptv.channels.ViewKeyListener;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmedor.app.iptv.R;

import java.util.Iterator;
import java.util.Set;

public final class NoticeDialogKt {
    public static final void showNoticeDialog(Activity activity, NoticeInfo noticeInfo) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(noticeInfo, "notice");
        // The fullscreen theme, together with the full-size layout and transparent background set
        // below, makes the dialog cover the whole window.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_notice, null, false);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        View dialogRoot = inflate.findViewById(R.id.dialogRoot);
        TextView titleView = (TextView) inflate.findViewById(R.id.titleTextView);
        ScrollView scrollView = (ScrollView) inflate.findViewById(R.id.scrollView);
        final TextView bodyView = (TextView) inflate.findViewById(R.id.bodyTextView);
        TextView actionButton = (TextView) inflate.findViewById(R.id.actionButton);
        TextView closeButton = (TextView) inflate.findViewById(R.id.closeButton);
        String title = noticeInfo.title;
        if (StringsKt.isBlank(title)) {
            title = activity.getString(R.string.notice_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        titleView.setText(title);
        bodyView.setText(noticeInfo.body);
        final String url = noticeInfo.actionButtonUrl;
        // hasAction is true only for a non-null, non-blank URL; it drives the button's visibility
        // (0 shown, 8 gone), its label and listener, and the focus chain below.
        final boolean hasAction = (url == null || StringsKt.isBlank(url)) ^ true;
        Intrinsics.checkNotNull(actionButton);
        actionButton.setVisibility(hasAction ? 0 : 8);
        if (hasAction) {
            // A missing or blank label falls back to the open-link string.
            String label = noticeInfo.actionButtonLabel;
            if (label != null) {
                if (StringsKt.isBlank(label)) {
                    label = null;
                }
                if (label == null) {
                    label = activity.getString(R.string.notice_action_open_link);
                }
            } else {
                label = activity.getString(R.string.notice_action_open_link);
            }
            actionButton.setText(label);
            actionButton.setOnClickListener(new ClickListener(activity, noticeInfo, dialog, 3));
        }
        closeButton.setOnClickListener(new DismissClickListener(dialog, 2));
        dialogRoot.setOnClickListener(null);
        // Key codes for D-pad center, Enter and numpad Enter
        final Set<Integer> confirmKeys = SetsKt.setOf(new Integer[]{23, 66, 160});
        // One listener instance is shared by both buttons, and the action button receives it even
        // while hidden.
        final View.OnKeyListener enterKeyListener = new EnterKeyListener(confirmKeys, 1);
        Iterator it = ArraysKt.asList(new TextView[]{actionButton, closeButton}).iterator();
        while (it.hasNext()) {
            TextView button = (TextView) it.next();
            button.setFocusable(true);
            button.setClickable(true);
            button.setFocusableInTouchMode(true);
            button.setOnKeyListener(enterKeyListener);
        }
        // Focus starts on the action button when it is shown, otherwise on the close button.
        // Moving up from the top button returns to the scroll view, and moving up from the scroll
        // view stays there.
        TextView focusTarget = hasAction ? actionButton : closeButton;
        if (hasAction) {
            actionButton.setNextFocusDownId(R.id.closeButton);
            closeButton.setNextFocusUpId(R.id.actionButton);
            actionButton.setNextFocusUpId(R.id.scrollView);
        } else {
            closeButton.setNextFocusUpId(R.id.scrollView);
        }
        scrollView.setNextFocusDownId(hasAction ? R.id.actionButton : R.id.closeButton);
        scrollView.setNextFocusUpId(R.id.scrollView);
        scrollView.setOnKeyListener(new ViewKeyListener(3, bodyView));
        dialog.setOnKeyListener(new DismissKeyListener(dialog, 1));
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both dimensions, and color 0 is fully transparent.
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Focus is requested now and again once the dialog is shown, through FocusOnShowListener,
        // which also makes the scroll view focusable.
        focusTarget.requestFocus();
        dialog.setOnShowListener(new FocusOnShowListener(focusTarget, scrollView));
        dialog.show();
    }
}
