/*
 * Runs a delayed step for the live player. Kind 0 hides the controls. Any other kind checks
 * whether picture-in-picture was closed without the user returning, and if so stops playback and
 * ends the task.
 */
package app.iptv.channels;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import app.playback.KeepAlive;

import com.pelmedor.app.iptv.ui.live.LivePlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedActionRunnable implements Runnable {
    public final LivePlayerActivity activity;
    public final int kind;

    public DelayedActionRunnable(LivePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // Once PiP has been closed without returning to the screen, releases playback and removes the task.
    private final void checkPipClosed() {
        LivePlayerActivity activityRef = this.activity;
        int i10 = LivePlayerActivity.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(activityRef, "this$0");
        // Each guard returns with nothing changed: the player is already released, the activity is
        // destroyed or still in picture-in-picture, or no exit is marked as pending.
        if (activityRef.released) return;
        if (activityRef.isDestroyed()) return;
        if (activityRef.isInPictureInPictureMode()) return;
        if (!activityRef.pipExitPending) return;

        // RESUMED or later means the user came back to the full screen, so only the pending mark
        // is cleared and playback goes on.
        boolean isResumed = activityRef.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0;
        if (isResumed) {
            activityRef.pipExitPending = false;
            return;
        }
        Log.i("LivePlayer", "PiP fechado — liberando áudio e removendo task");
        // Flips the KeepAlive flags back from the values set when entering picture-in-picture.
        KeepAlive.mustWarn = false;
        KeepAlive.screenLocked = true;

        activityRef.releasePlayer();
        // finishAndRemoveTask is skipped when the activity is already finishing.
        if (!activityRef.isFinishing()) {
            activityRef.finishAndRemoveTask();
        }
    }

    private final void hideControlsTask() {
        LivePlayerActivity activityRef = this.activity;
        int i10 = LivePlayerActivity.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(activityRef, "this$0");
        activityRef.hideControls();
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: hideControlsTask(); break;
            default: checkPipClosed(); break;
        }
    }
}
