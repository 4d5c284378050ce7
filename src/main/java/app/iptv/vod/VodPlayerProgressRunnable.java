/*
 * Self-rescheduling runnable for the VOD player, reposted on the activity's handler. Action 0
 * shows a seek preview and keeps repeating while isSeeking holds. Action 1 saves progress every
 * ten seconds. Other actions refresh the seek bars, time labels and next-episode prompt every
 * second. Each run reads and writes the activity's views directly, so it must run on the thread
 * that owns them.
 */
package app.iptv.vod;

import androidx.media3.exoplayer.ExoPlayer;

import com.pelmedor.app.iptv.ui.vod.VodPlayerActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class VodPlayerProgressRunnable implements Runnable {
    public final int action;
    public final VodPlayerActivity activity;

    public VodPlayerProgressRunnable(VodPlayerActivity vodPlayerActivity, int i) {
        this.action = i;
        this.activity = vodPlayerActivity;
    }

    @Override
    public final void run() {
        // Set to 1 when a next episode exists; cleared below when the list is empty or the current
        // episode is the last one.
        int i = 1;
        long bufferedPosition = 0;
        com.pelmedor.app.iptv.ui.vod.VodPlayerActivity vodPlayerActivity = this.activity;
        switch (this.action) {
            case 0:
                // Once isSeeking is false the task returns without reposting, which ends the
                // repeat loop.
                if (vodPlayerActivity.isSeeking) {
                    // The offset grows with the multiplier from a fixed start: with start 120000,
                    // direction -1, step 10000 and multiplier 3, the target is 90000 ms.
                    long offset = vodPlayerActivity.seekDirection * vodPlayerActivity.seekStepBaseMs * vodPlayerActivity.seekStepMultiplier;
                    // Clamped at 0 so seeking back never previews a negative time.
                    long target = RangesKt.coerceAtLeast(vodPlayerActivity.seekStartPosition + offset, 0L);
                    ExoPlayer exoPlayerImpl = vodPlayerActivity.player;
                    // coerceAtMost receives 0 in place of getDuration() when there is no player.
                    long previewPosition = RangesKt.coerceAtMost(target, exoPlayerImpl != null ? exoPlayerImpl.getDuration() : 0L);
                    android.widget.TextView textView = vodPlayerActivity.tvSeekPreview;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvSeekPreview");
                        throw null;
                    }
                    textView.setText(com.pelmedor.app.iptv.ui.vod.VodPlayerActivity.formatTime(previewPosition));
                    android.widget.TextView textView2 = vodPlayerActivity.tvSeekPreview;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvSeekPreview");
                        throw null;
                    }
                    textView2.setVisibility(0);
                    // Incremented after each preview, so every repeat jumps one more step away
                    // from seekStartPosition.
                    vodPlayerActivity.seekStepMultiplier++;
                    vodPlayerActivity.handler.postDelayed(this, vodPlayerActivity.seekRepeatIntervalMs);
                    break;
                }
                break;
            case 1:
                // Runs saveProgress, then posts itself again in 10000 ms; nothing in this task
                // stops the cycle.
                vodPlayerActivity.saveProgress();
                vodPlayerActivity.handler.postDelayed(this, 10000L);
                break;
            default:
                // Progress is expressed in thousandths of the duration: position 1800000 of
                // 7200000 ms gives 250.
                long scale = 1000;
                // While the seek bar is dragged the bars are not touched, but the task still
                // reposts every second.
                if (!vodPlayerActivity.isDraggingSeekBar) {
                    ExoPlayer exoPlayerImpl2 = vodPlayerActivity.player;
                    if (exoPlayerImpl2 != null) {
                        long position = exoPlayerImpl2.getCurrentPosition();
                        long duration = exoPlayerImpl2.getDuration();
                        // During an ad the overall buffered position is used; otherwise the
                        // content buffered position is used.
                        if (exoPlayerImpl2.isPlayingAd()) {
                            bufferedPosition = exoPlayerImpl2.getBufferedPosition();
                        } else {
                            bufferedPosition = exoPlayerImpl2.getContentBufferedPosition();
                        }
                        // The guard skips an unknown or zero duration, which also avoids dividing
                        // by zero; the labels and prompt then keep their old state.
                        if (duration > 0) {
                            int progress = (int) ((position * scale) / duration);
                            // Buffered progress uses the same thousandths scale, for the secondary
                            // bar value.
                            int secondaryProgress = (int) ((scale * bufferedPosition) / duration);
                            android.widget.ProgressBar progressBar = vodPlayerActivity.seekBar;
                            if (progressBar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                                throw null;
                            }
                            // Both bars, the main seekBar and seekbarFunction, get the same
                            // primary and secondary values.
                            progressBar.setProgress(progress);
                            android.widget.ProgressBar progressBar2 = vodPlayerActivity.seekBar;
                            if (progressBar2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                                throw null;
                            }
                            progressBar2.setSecondaryProgress(secondaryProgress);
                            android.widget.ProgressBar progressBar3 = vodPlayerActivity.seekbarFunction;
                            if (progressBar3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("seekbarFunction");
                                throw null;
                            }
                            progressBar3.setProgress(progress);
                            android.widget.ProgressBar progressBar4 = vodPlayerActivity.seekbarFunction;
                            if (progressBar4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("seekbarFunction");
                                throw null;
                            }
                            progressBar4.setSecondaryProgress(secondaryProgress);
                            android.widget.TextView textView3 = vodPlayerActivity.tvCurrentTime;
                            if (textView3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvCurrentTime");
                                throw null;
                            }
                            textView3.setText(com.pelmedor.app.iptv.ui.vod.VodPlayerActivity.formatTime(position));
                            android.widget.TextView textView4 = vodPlayerActivity.durationText;
                            if (textView4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvDuration");
                                throw null;
                            }
                            textView4.setText(com.pelmedor.app.iptv.ui.vod.VodPlayerActivity.formatTime(duration));
                            long remaining = duration - position;
                            // Example: five episodes with index 4 gives 5 >= 5, so there is no
                            // next episode and the prompt is hidden.
                            if (vodPlayerActivity.episodes.isEmpty() || vodPlayerActivity.currentEpisodeIndex + 1 >= vodPlayerActivity.episodes.size()) {
                                i = 0;
                            }
                            // Shows the next-episode prompt during the last minute when another episode follows
                            if (i != 0 && 1 <= remaining && remaining < 60001 && !vodPlayerActivity.functionMenuVisible) {
                                android.view.View view = vodPlayerActivity.nextEpisodeContainer;
                                if (view == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("nextEpisodeContainer");
                                    throw null;
                                }
                                int visibility = view.getVisibility();
                                android.view.View view2 = vodPlayerActivity.nextEpisodeContainer;
                                // Only a hidden prompt is shown and faded in, so the 300 ms fade
                                // does not restart every second.
                                if (visibility != 0) {
                                    if (view2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("nextEpisodeContainer");
                                        throw null;
                                    }
                                    view2.setVisibility(0);
                                    android.view.View view3 = vodPlayerActivity.nextEpisodeContainer;
                                    if (view3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("nextEpisodeContainer");
                                        throw null;
                                    }
                                    view3.animate().alpha(1.0f).setDuration(300L).start();
                                }
                            } else if (remaining > 60000 || i == 0) {
                                android.view.View view4 = vodPlayerActivity.nextEpisodeContainer;
                                if (view4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("nextEpisodeContainer");
                                    throw null;
                                }
                                view4.setVisibility(8);
                            }
                        }
                    }
                }
                // Always reposts, even with no player or an unknown duration, so the refresh
                // continues until the task is removed from the handler.
                vodPlayerActivity.handler.postDelayed(this, 1000L);
                break;
        }
    }
}
