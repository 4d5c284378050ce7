/*
 * Connects the player's seek bar to a VodPlayerActivity. While the user drags, the current-time
 * and preview texts follow the bar, and the player seeks only on release. Starting a drag sets
 * isDraggingSeekBar and cancels the pending hide-controls task so the controls stay visible.
 * Releasing clears the flag, seeks, hides the preview and schedules hiding again.
 */
package app.iptv.vod;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import com.pelmedor.app.iptv.ui.vod.VodPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VodSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VodPlayerActivity activity;

    public VodSeekBarListener(VodPlayerActivity vodPlayerActivity) {
        this.activity = vodPlayerActivity;
    }

    @Override
     public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
         // Progress changes made by code, where fromUser is false, change nothing here.
         if (fromUser) {
             VodPlayerActivity activity = this.activity;
             ExoPlayer exoPlayerImpl = activity.player;
             // Progress is scaled by getDuration()/1000; with getDuration() at 120000 and progress 250 the preview
             // value is 30000. With no player it is 0.
             long duration = (exoPlayerImpl != null ? exoPlayerImpl.getDuration() : 0L) * ((long) progress) / ((long) 1000);
             TextView textView = activity.tvCurrentTime;
             if (textView == null) {
                 Intrinsics.throwUninitializedPropertyAccessException("tvCurrentTime");
                 throw null;
             }
             textView.setText(VodPlayerActivity.formatTime(duration));
             TextView textView2 = activity.tvSeekPreview;
             if (textView2 == null) {
                 Intrinsics.throwUninitializedPropertyAccessException("tvSeekPreview");
                 throw null;
             }
             textView2.setText(VodPlayerActivity.formatTime(duration));
             TextView textView3 = activity.tvSeekPreview;
             if (textView3 == null) {
                 Intrinsics.throwUninitializedPropertyAccessException("tvSeekPreview");
                 throw null;
             }
             // 0 is View.VISIBLE. The preview stays visible until onStopTrackingTouch hides it.
             textView3.setVisibility(0);
         }
     }

    @Override
     public final void onStartTrackingTouch(SeekBar seekBar) {
         VodPlayerActivity activity = this.activity;
         activity.isDraggingSeekBar = true;
         // Removing the pending hide task keeps the controls on screen for the whole drag.
         activity.handler.removeCallbacks(activity.hideControlsTask);
     }

    @Override
     public final void onStopTrackingTouch(SeekBar seekBar) {
         VodPlayerActivity activity = this.activity;
         activity.isDraggingSeekBar = false;
         ExoPlayer exoPlayerImpl = activity.player;
         // Uses the same scaling as the preview; for example, progress 500 with a duration of
         // 60000 seeks to 30000. A null seekBar counts as progress 0, and the product is computed
         // as a long because the duration is a long.
         long duration = ((seekBar != null ? seekBar.getProgress() : 0) * (exoPlayerImpl != null ? exoPlayerImpl.getDuration() : 0L)) / ((long) 1000);
         ExoPlayer playerControl = activity.player;
         if (playerControl != null) {
             playerControl.seekTo(duration);
         }
         View textView = activity.tvSeekPreview;
         if (textView == null) {
             Intrinsics.throwUninitializedPropertyAccessException("tvSeekPreview");
             throw null;
         }
         // 8 is View.GONE.
         textView.setVisibility(8);
         // Restarts the hide timer that onStartTrackingTouch cancelled.
         activity.scheduleHideControls();
     }
}
