package app.iptv.vod;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmedor.app.iptv.ui.vod.VodPlayerActivity;

/**
 * Handles drags on the VOD seek bar. The position is only previewed while dragging, and the player
 * seeks once, when the drag ends.
 */
public final class VodSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VodPlayerActivity activity;

    public VodSeekBarListener(VodPlayerActivity vodPlayerActivity) {
        this.activity = vodPlayerActivity;
    }

    @Override
     public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
         if (fromUser) {
             VodPlayerActivity activity = this.activity;
             k0.B_2 exoPlayerImpl = activity.player;
             // Progress is scaled by H()/1000; with H() at 120000 and progress 250 the preview
             // value is 30000. With no player it is 0.
             long duration = (exoPlayerImpl != null ? exoPlayerImpl.H() : 0L) * ((long) progress) / ((long) 1000);
             TextView textView = activity.tvCurrentTime;
             if (textView == null) {
                 // A null view always ends in an exception here, since throw null raises
                 // NullPointerException.
                 P4.h.h("tvCurrentTime");
                 throw null;
             }
             textView.setText(VodPlayerActivity.formatTime(duration));
             TextView textView2 = activity.tvSeekPreview;
             if (textView2 == null) {
                 P4.h.h("tvSeekPreview");
                 throw null;
             }
             textView2.setText(VodPlayerActivity.formatTime(duration));
             TextView textView3 = activity.tvSeekPreview;
             if (textView3 == null) {
                 P4.h.h("tvSeekPreview");
                 throw null;
             }
             textView3.setVisibility(0);
         }
     }

    @Override
     public final void onStartTrackingTouch(SeekBar seekBar) {
         VodPlayerActivity activity = this.activity;
         // The hide task is removed so the controls stay up for the whole drag;
         // scheduleHideControls restarts it on release.
         activity.isReady = true;
         activity.handler.removeCallbacks(activity.hideControlsTask);
     }

    @Override
     public final void onStopTrackingTouch(SeekBar seekBar) {
         VodPlayerActivity activity = this.activity;
         activity.isReady = false;
         k0.B_2 exoPlayerImpl = activity.player;
         // Same scaling as the preview, so the seek target matches the last shown time. A null
         // seek bar or player gives 0.
         long duration = ((seekBar != null ? seekBar.getProgress() : 0) * (exoPlayerImpl != null ? exoPlayerImpl.H() : 0L)) / ((long) 1000);
         A.y_2 playerControl = activity.player;
         if (playerControl != null) {
             playerControl.o(5, duration);
         }
         // The preview is hidden with GONE (8) only after the seek call, and the hide timer is
         // rearmed last.
         View textView = activity.tvSeekPreview;
         if (textView == null) {
             P4.h.h("tvSeekPreview");
             throw null;
         }
         textView.setVisibility(8);
         activity.scheduleHideControls();
     }
}
