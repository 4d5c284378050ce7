/*
 * Turns taps on the live player's controls into actions chosen by kind: a quality picker, a zoom
 * picker, picture-in-picture, showing or hiding the controls, closing the screen for kinds 4 and
 * 5, and cycling the video resize mode for any other value. Both pickers follow one pattern. They
 * build labels from a list and find the row to check with a linear search that falls back to row
 * 0. They dismiss any dialog the activity still holds, store and show the new one, then restart
 * the activity's hide timer. Picture-in-picture raises static KeepAlive flags before switching,
 * and lowers the warn flag again if the switch is refused or throws.
 */
package app.iptv.channels;

import app.auth.PlayerZoomStore;
import com.pelmedor.app.databinding.ActivityLivePlayerBinding;
import app.iptv.vod.DialogClickListener;
import app.playback.KeepAlive;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.pelmedor.app.iptv.R;
import com.pelmedor.app.iptv.ui.live.LivePlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Click handler for the live player's control buttons; kind selects the button.
public final class ControlClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; values 0 to 5 have their own actions and every other value
     * cycles the resize mode.
     */
    public final int kind;
    public final LivePlayerActivity activity;

    public ControlClickListener(LivePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private final void showQualityDialog(LivePlayerActivity activity) {
        // Does nothing with zero or one variant, since there is nothing to choose between.
        if (activity.qualityVariants.size() <= 1) return;
        // Labels keep list order, so dialog row n stands for qualityVariants element n.
        Iterable iterable = activity.qualityVariants;
        ArrayList labelList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            labelList.add(((QualityVariant) it.next()).label);
        }
        String[] labels = (String[]) labelList.toArray(new String[0]);
        Iterator iterator = activity.qualityVariants.iterator();
        // Finds the index of the variant whose streamId equals currentStreamId, or -1 when none
        // does; e.g. streamIds [10, 11, 12] with current 11 give 1, while current 99 gives -1 and
        // row 0 is checked.
        int i10 = 0;
        while (true) {
            if (!iterator.hasNext()) {
                i10 = -1;
                break;
            }
            if (((QualityVariant) iterator.next()).streamId == activity.currentStreamId) {
                break;
            }
            i10++;
        }
        int checked = i10 >= 0 ? i10 : 0;
        // Closing the old dialog first keeps repeated taps from stacking dialogs, because the
        // field that tracks it is overwritten below.
        AlertDialog dialog = activity.qualityDialog;
        if (dialog != null) dialog.dismiss();

        DialogClickListener onClick = new DialogClickListener(2, activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.player_quality_title);
        builder.setSingleChoiceItems(labels, checked, onClick);
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog newDialog = builder.create();
        activity.qualityDialog = newDialog;
        if (newDialog != null) newDialog.show();

        activity.resetHideTimer();
    }

    private final void showZoomDialog(LivePlayerActivity activity) {
        PlayerZoomStore liveZoom = new PlayerZoomStore(activity);
        List zoomLevels = PlayerZoomStore.zoomLevels;
        ArrayList labelList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(zoomLevels, 10));
        Iterator it = zoomLevels.iterator();
        while (it.hasNext()) {
            float level = ((Number) it.next()).floatValue();
            List levels = PlayerZoomStore.zoomLevels;
            // Labels come from float concatenation, so a level of 1.5 reads "1.5x" and a level of
            // 1 reads "1.0x".
            labelList.add(level + "x");
        }
        String[] labels = (String[]) labelList.toArray(new String[0]);
        Iterator iterator = zoomLevels.iterator();
        int i10 = 0;
        while (true) {
            if (!iterator.hasNext()) {
                i10 = -1;
                break;
            }
            float level = ((Number) iterator.next()).floatValue();
            // Each level is compared with == against the stored live_zoom value (1.0 when unset)
            // passed through coerceZoomLevel; if no level is exactly equal, the search ends at -1
            // and row 0 is checked.
            if (level == PlayerZoomStore.coerceZoomLevel(liveZoom.prefs.getFloat("live_zoom", 1.0f))) break;
            i10++;
        }
        int checked = i10 >= 0 ? i10 : 0;
        AlertDialog dialog = activity.zoomDialog;
        if (dialog != null) dialog.dismiss();

        // The listener is given the same list the labels were built from and the same store, so
        // row indexes line up with zoomLevels order.
        ZoomLevelListener onClick = new ZoomLevelListener(zoomLevels, liveZoom, activity, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.settings_zoom_title);
        builder.setSingleChoiceItems(labels, checked, onClick);
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog newDialog = builder.create();
        activity.zoomDialog = newDialog;
        if (newDialog != null) newDialog.show();

        activity.resetHideTimer();
    }

    private final void enterPip(LivePlayerActivity activity) {
        // PictureInPictureParams exists only from API 26, so older devices return here with no
        // toast or log.
        if (Build.VERSION.SDK_INT < 26) return;
        activity.hideControls();
        try {
            Rational aspect = new Rational(16, 9);
            PictureInPictureParams pipParams = new PictureInPictureParams.Builder().setAspectRatio(aspect).build();
            // These static flags are reversed by DelayedActionRunnable.checkPipClosed, which sets
            // mustWarn false and screenLocked true once the window has been closed.
            KeepAlive.mustWarn = true;
            KeepAlive.screenLocked = false;
            boolean isInPip = activity.enterPictureInPictureMode(pipParams);
            // A false result means the system refused the mode; only mustWarn is rolled back
            // before the short toast.
            if (!isInPip) {
                KeepAlive.mustWarn = false;
                Toast.makeText(activity, "PiP indisponível neste aparelho", 0).show();
            }
        } catch (Throwable e10) {
            KeepAlive.mustWarn = false;
            Log.e("LivePlayer", "PiP falhou: " + e10.getMessage(), e10);
            Toast.makeText(activity, "PiP indisponível neste aparelho", 0).show();
        }
    }

    private final void toggleControls(LivePlayerActivity activity) {
        if (activity.controlsVisible) {
            activity.hideControls();
        } else {
            activity.showControls();
        }
    }

    private final void cycleResizeMode(LivePlayerActivity activity) {
        ActivityLivePlayerBinding active = activity.binding;
        // A null binding throws Kotlin's uninitialized-property exception, so the throw null after
        // it is never reached.
        if (active == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        PlayerView playerView = (PlayerView) active.playerView;
        int resizeMode = playerView.getResizeMode();
        // Only mode 0 (RESIZE_MODE_FIT) moves to ZOOM; ZOOM or any other mode, such as FILL, goes
        // back to FIT, so repeated taps alternate between FIT and ZOOM.
        int newResizeMode = (resizeMode == 0) ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT;

        playerView.setResizeMode(newResizeMode);
        activity.resetHideTimer();
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: showQualityDialog(activity); break;
            case 1: showZoomDialog(activity); break;
            case 2: enterPip(activity); break;
            case 3: toggleControls(activity); break;
            // Kinds 4 and 5 run identical code and both close the activity.
            case 4: {
                LivePlayerActivity activity = this.activity;
                int i10 = LivePlayerActivity.DEFAULT_FLAGS;
                Activity activityRef = activity;
                Intrinsics.checkNotNullParameter(activityRef, "this$0");
                activityRef.finish();
                break;
            }
            case 5: {
                LivePlayerActivity activity = this.activity;
                int i10 = LivePlayerActivity.DEFAULT_FLAGS;
                Activity activityRef = activity;
                Intrinsics.checkNotNullParameter(activityRef, "this$0");
                activityRef.finish();
                break;
            }
            default: cycleResizeMode(activity); break;
        }
    }
}
