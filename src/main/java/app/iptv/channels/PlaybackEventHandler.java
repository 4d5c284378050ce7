/*
 * Reacts to Media3 player events for three screens, picking the screen from kind: 0 is the live
 * channels list, 1 the live player, and any other value the VOD player. Only onIsPlayingChanged,
 * onTracksChanged, onPlaybackStateChanged and onPlayerError do any work; every other callback
 * switches over kind with no cases. On both live screens, buffering shows a spinner and opens a
 * retry window on the screen's PlaybackRetryPolicy, the ready state hides the spinner and clears
 * the policy's counters, and errors go to the policy. The live player also falls back through its
 * stream URL list once the policy gives up. On VOD, state changes drive the play button, loading
 * and error views, seek-bar tasks, resuming from a saved position and track loading, and errors
 * become a user-facing message.
 */
package app.iptv.channels;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;

import com.pelmedor.app.databinding.ActivityLivePlayerBinding;
import com.pelmedor.app.databinding.ActivityLiveChannelsBinding;
import app.playback.PlaybackRetryPolicy;

import com.pelmedor.app.iptv.R;
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity;
import com.pelmedor.app.iptv.ui.live.LivePlayerActivity;
import com.pelmedor.app.iptv.ui.vod.VodPlayerActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

// Player listener shared by the live channels, live player and VOD screens; kind selects the host.
public final class PlaybackEventHandler implements Player.Listener {
    /**
     * Cast to a concrete activity in every callback that acts, so it must match kind; a mismatch
     * throws ClassCastException on the first such event.
     */
    public final AppCompatActivity owner;
    /**
     * 0 means LiveChannelsActivity, 1 means LivePlayerActivity, and any other value means
     * VodPlayerActivity.
     */
    public final int kind;

    /**
     * Nothing checks here that host and kind agree; the first cast in a callback is what fails.
     */
    public PlaybackEventHandler(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.owner = host;
    }

    private final void ignoreItems(List items) {
    }

    private final void ignoreFlag(boolean value) {
    }

    private final void skipFlag(boolean value) {
    }

    private final void ignoreSize(int first, int second) {
    }

    private final void ignoreTextGroup(CueGroup group) {
    }

    private final void skipSize(int first, int second) {
    }

    private final void skipItems(List items) {
    }

    private final void dropSize(int first, int second) {
    }

    private final void ignoreDetails(Player.Commands details) {
    }

    private final void ignoreValue(int value) {
    }

    private final void skipValue(int value) {
    }

    private final void skipDetails(Player.Commands details) {
    }

    private final void dropValue(int value) {
    }

    private final void dropDetails(Player.Commands details) {
    }

    private final void ignoreSelection(TrackSelectionParameters selection) {
    }

    private final void skipSelection(TrackSelectionParameters selection) {
    }

    private final void dropSelection(TrackSelectionParameters selection) {
    }

    private final void ignoreTracks(Tracks tracks) {
    }

    private final void dropFlag(boolean value) {
    }

    private final void skipTracks(Tracks tracks) {
    }

    private final void ignoreToggle(boolean value) {
    }

    private final void ignoreDimensions(VideoSize dimensions) {
    }

    private final void skipToggle(boolean value) {
    }

    private final void skipDimensions(VideoSize dimensions) {
    }

    private final void ignoreItemChange(MediaItem item, int reason) {
    }

    private final void dropDimensions(VideoSize dimensions) {
    }

    private final void skipItemChange(MediaItem item, int reason) {
    }

    private final void dropItemChange(MediaItem item, int reason) {
    }

    private final void ignoreDescriptor(MediaMetadata descriptor) {
    }

    private final void skipDescriptor(MediaMetadata descriptor) {
    }

    private final void dropDescriptor(MediaMetadata descriptor) {
    }

    private final void ignorePayload(Metadata payload) {
    }

    private final void skipPayload(Metadata payload) {
    }

    private final void dropPayload(Metadata payload) {
    }

    private final void ignoreIndexFlag(int index, boolean value) {
    }

    private final void skipIndexFlag(int index, boolean value) {
    }

    private final void dropIndexFlag(int index, boolean value) {
    }

    private final void ignoreParameters(PlaybackParameters parameters) {
    }

    private final void skipParameters(PlaybackParameters parameters) {
    }

    private final void dropParameters(PlaybackParameters parameters) {
    }

    private final void ignoreCode(int value) {
    }

    private final void ignoreOptions(AudioAttributes options) {
    }

    private final void skipCode(int value) {
    }

    private final void dropCode(int value) {
    }

    private final void skipOptions(AudioAttributes options) {
    }

    private final void ignoreError(PlaybackException error) {
    }

    private final void skipError(PlaybackException error) {
    }

    private final void dropError(PlaybackException error) {
    }

    private final void ignoreIndexState(int index, boolean value) {
    }

    private final void skipIndexState(int index, boolean value) {
    }

    private final void dropIndexState(int index, boolean value) {
    }

    private final void ignoreJump(int reason, Player.PositionInfo from, Player.PositionInfo to) {
    }

    private final void skipJump(int reason, Player.PositionInfo from, Player.PositionInfo to) {
    }

    private final void dropJump(int reason, Player.PositionInfo from, Player.PositionInfo to) {
    }

    private final void ignoreTick() {
    }

    private final void dropOptions(AudioAttributes options) {
    }

    private final void skipTick() {
    }

    private final void dropTick() {
    }

    private final void ignoreLevel(int value) {
    }

    private final void skipLevel(int value) {
    }

    private final void skipTextGroup(CueGroup group) {
    }

    private final void dropLevel(int value) {
    }

    private final void dropToggle(boolean value) {
    }

    private final void dropItems(List items) {
    }

    private final void ignoreSwitch(boolean value) {
    }

    private final void skipSwitch(boolean value) {
    }

    private final void dropTextGroup(CueGroup group) {
    }

    private final void dropSwitch(boolean value) {
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean value) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSurfaceSizeChanged(int first, int second) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes options) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMetadata(Metadata payload) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo from, Player.PositionInfo to, int reason) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean value) {
        // On the live screens, only the start of playback matters: firstFailureTime is zeroed and
        // any pending retry cancelled, while retryCount is kept, unlike in the ready state. A stop
        // changes nothing here.
        switch (this.kind) {
            case 0:
                PlaybackRetryPolicy stallWatchdog = ((LiveChannelsActivity) this.owner).stallWatchdog;
                if (value) {
                    stallWatchdog.firstFailureTime = 0L;
                    stallWatchdog.cancelPendingRetry();
                    break;
                }
                break;
            case 1:
                PlaybackRetryPolicy rp = ((LivePlayerActivity) this.owner).retryPolicy;
                if (value) {
                    rp.firstFailureTime = 0L;
                    rp.cancelPendingRetry();
                    break;
                }
                break;
            default:
                // VOD refreshes the play button on both edges but schedules the controls to hide
                // only when playback starts.
                VodPlayerActivity vp = (VodPlayerActivity) this.owner;
                vp.updatePlayButton();
                if (value) {
                    vp.scheduleHideControls();
                    break;
                }
                break;
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int value) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters selection) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerErrorChanged(PlaybackException error) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRepeatModeChanged(int value) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands details) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata descriptor) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        switch (this.kind) {
            // The live screens ignore track changes.
            case 0:
            case 1:
                return;
            default:
                // VOD reloads its track lists on every change; a null tracks argument throws
                // before the reload.
                Intrinsics.checkNotNullParameter(tracks, "tracks");
                VodPlayerActivity.loadTracks((VodPlayerActivity) this.owner);
                return;
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onAudioSessionIdChanged(int value) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaItemTransition(MediaItem item, int reason) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsLoadingChanged(boolean value) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVideoSizeChanged(VideoSize dimensions) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean value) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters parameters) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onCues(List items) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onDeviceVolumeChanged(int index, boolean value) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayWhenReadyChanged(boolean value, int index) {
        switch (this.kind) {
        }
    }

    // Player state: 1 idle, 2 buffering, 3 ready, 4 ended.
    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int state) {
        int kind = this.kind;
        AppCompatActivity host = this.owner;
        switch (kind) {
            case 0:
                LiveChannelsActivity activity = (LiveChannelsActivity) host;
                // Buffering shows the spinner (0 is View.VISIBLE) and hands startRetryWindow a
                // ChannelRetryAction of kind 1 as the step to run.
                if (state == 2) {
                    ActivityLiveChannelsBinding active = activity.binding;
                    if (active == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) active.progressPlayer).setVisibility(0);
                    ChannelRetryAction retry = new ChannelRetryAction(activity, 1);
                    PlaybackRetryPolicy old = activity.stallWatchdog;
                    old.startRetryWindow(retry);
                    break;
                } else if (state != 3) {
                    ActivityLiveChannelsBinding active = activity.binding;
                    if (active == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) active.progressPlayer).setVisibility(8);
                    break;
                } else {
                    ActivityLiveChannelsBinding active = activity.binding;
                    if (active == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) active.progressPlayer).setVisibility(8);
                    // Ready clears retryCount and firstFailureTime and cancels any pending retry,
                    // so the next stall is counted from zero.
                    PlaybackRetryPolicy old = activity.stallWatchdog;
                    old.retryCount = 0;
                    old.firstFailureTime = 0L;
                    old.cancelPendingRetry();
                }
                break;
            case 1: {
                LivePlayerActivity lp = (LivePlayerActivity) host;
                // Idle or ended only hide the spinner; the retry policy is untouched.
                if (state == 1 || state == 4) {
                    ActivityLivePlayerBinding active = lp.binding;
                    if (active == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) active.progressLoading).setVisibility(8);
                    break;
                } else if (state == 2) {
                    ActivityLivePlayerBinding active2 = lp.binding;
                    if (active2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) active2.progressLoading).setVisibility(0);
                    // Same retry window as the channels screen, but the step is a LivePlayerAction
                    // of kind 0 on this activity's retryPolicy.
                    LivePlayerAction retry2 = new LivePlayerAction(lp, 0);
                    PlaybackRetryPolicy old2 = lp.retryPolicy;
                    old2.startRetryWindow(retry2);
                } else if (state == 3) {
                    ActivityLivePlayerBinding active3 = lp.binding;
                    if (active3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) active3.progressLoading).setVisibility(8);
                    // Reaching ready resets the counters and cancels the pending retry, as on the
                    // channels screen.
                    PlaybackRetryPolicy old3 = lp.retryPolicy;
                    old3.retryCount = 0;
                    old3.firstFailureTime = 0L;
                    old3.cancelPendingRetry();
                }
                break;
            }
            default: {
                VodPlayerActivity vp = (VodPlayerActivity) host;
                // Idle only refreshes the play button.
                if (state == 1) {
                    vp.updatePlayButton();
                    break;
                } else if (state == 2) {
                    // The loading text appears only before the first ready state, since
                    // isPlaybackStarted turns true there; a later rebuffer leaves the overlay
                    // hidden.
                    if (!vp.isPlaybackStarted) {
                        vp.showLoading("Carregando...");
                    }
                    vp.updatePlayButton();
                    break;
                } else if (state != 3) {
                    // Ended shows the seek bar, refreshes the button and starts the next episode,
                    // in that order.
                    if (state == 4) {
                        vp.showSeekBar();
                        vp.updatePlayButton();
                        vp.playNextEpisode();
                    }
                    break;
                } else {
                    // Ready hides both the loading and the error views, so a recovered stream
                    // clears a message shown by onPlayerError.
                    View loading = vp.loadingContainer;
                    if (loading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                        throw null;
                    }
                    loading.setVisibility(8);
                    View error = vp.errorContainer;
                    if (error == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorContainer");
                        throw null;
                    }
                    error.setVisibility(8);
                    vp.updatePlayButton();
                    Handler handler = vp.handler;
                    Runnable seekTask = vp.seekTask;
                    // Both callbacks are removed before posting so neither task is queued twice
                    // when ready is reached again.
                    handler.removeCallbacks(seekTask);
                    Runnable hideTask = vp.hideSeekPreviewTask;
                    handler.removeCallbacks(hideTask);
                    // The seek task runs at once and the preview hide task after 10000 ms, which
                    // is 10 seconds.
                    handler.post(seekTask);
                    handler.postDelayed(hideTask, 10000L);
                    // The first ready state flips isPlaybackStarted, so the resume attempt runs at
                    // most once until that flag is cleared again; isReset skips the resume
                    // entirely.
                    if (!vp.isPlaybackStarted) {
                        vp.isPlaybackStarted = true;
                        if (!vp.isReset) {
                            ExoPlayer playerInstance = vp.player;
                            if (playerInstance != null) {
                                String key = vp.getProgressKey();
                                // Without a progress key there is no saved entry to read, so
                                // playback starts where the player put it.
                                if (key != null) {
                                    SharedPreferences prefs = vp.progressPrefs;
                                    if (prefs == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("progressPrefs");
                                        throw null;
                                    }
                                    // A missing entry reads as 0 and is skipped by the savedPos >
                                    // 0 check.
                                    long savedPos = prefs.getLong(key, 0L);
                                    if (savedPos > 0) {
                                        // An unknown duration is not positive and blocks the seek;
                                        // e.g. 3,600,000 ms gives a limit of 3,420,000, so a saved
                                        // 1,800,000 resumes and a saved 3,500,000 does not.
                                        long totalDuration = playerInstance.getDuration();
                                        // Resume only when the saved position is before the last 5%.
                                        if (totalDuration > 0 && savedPos < totalDuration * 0.95) {
                                            playerInstance.seekTo(savedPos);
                                            String timeStr = VodPlayerActivity.formatTime(savedPos);
                                            Toast.makeText(vp, "Continuando de ".concat(timeStr), 0).show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Tracks are reloaded on every ready state, not only the first.
                    VodPlayerActivity.loadTracks(vp);
                }
                break;
            }
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onCues(CueGroup group) {
        switch (this.kind) {
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException error) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(error, "error");
                LiveChannelsActivity activity = (LiveChannelsActivity) this.owner;
                ActivityLiveChannelsBinding active = activity.binding;
                if (active == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ProgressBar) active.progressPlayer).setVisibility(8);
                Log.e("LiveChannels", "BG Player error: " + error.getMessage(), error);
                // onError receives a ChannelRetryAction of kind 2 as the step to run for a retry.
                ChannelRetryAction callback = new ChannelRetryAction(activity, 2);
                PlaybackRetryPolicy old = activity.stallWatchdog;
                boolean handled = old.onError(error, callback);
                // When the policy declines, the failure is only logged; this screen makes no
                // further attempt.
                if (!handled) {
                    Log.e("LiveChannels", "BG playback gave up after retries");
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(error, "error");
                LivePlayerActivity lp = (LivePlayerActivity) this.owner;
                ActivityLivePlayerBinding active = lp.binding;
                if (active == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ProgressBar) active.progressLoading).setVisibility(8);
                Log.e("LivePlayer", "ExoPlayer error on " + lp.currentUrl + ": " + error.getMessage(), error);
                // The live player hands onError a LivePlayerAction of kind 1 as its retry step.
                LivePlayerAction callback2 = new LivePlayerAction(lp, 1);
                PlaybackRetryPolicy old = lp.retryPolicy;
                boolean handled = old.onError(error, callback2);
                if (!handled) {
                    // Retries exhausted: move on to the next stream URL, if any.
                    if (lp.urlIndex + 1 < lp.streamUrls.size()) {
                        lp.urlIndex++;
                        lp.currentUrl = (String) lp.streamUrls.get(lp.urlIndex);
                        PlaybackRetryPolicy old2 = lp.retryPolicy;
                        // The policy is reset before startPlayback, so counts from the failed URL
                        // do not carry over to the next one.
                        old2.reset();
                        Log.w("LivePlayer", "Trying fallback URL: " + lp.currentUrl);
                        lp.startPlayback();
                    } else {
                        Toast.makeText(lp, lp.getString(R.string.player_stream_fail), 1).show();
                        Log.e("LivePlayer", "All stream URLs failed", error);
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(error, "error");
                VodPlayerActivity vp = (VodPlayerActivity) this.owner;
                View loading = vp.loadingContainer;
                if (loading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
                    throw null;
                }
                // VOD makes no retry; it hides the loading view and shows an explained error
                // instead.
                loading.setVisibility(8);

                String userMessage;
                // Only the cause's cause is inspected for an HTTP status, so an
                // InvalidResponseCodeException sitting directly in getCause is not matched and
                // falls through to the later checks.
                Throwable cause = error.getCause();
                Throwable causeCause = cause != null ? cause.getCause() : null;
                HttpDataSource.InvalidResponseCodeException httpEx = causeCause instanceof HttpDataSource.InvalidResponseCodeException ? (HttpDataSource.InvalidResponseCodeException) causeCause : null;
                // Checks run in order and the first match wins: 404, 403, any status from 500 to
                // 599 inclusive, then a socket timeout, unknown host or refused connection at the
                // same depth. For example 503 selects the server message, while 401 matches none
                // of these and reaches the errorCode check.
                if (httpEx != null && httpEx.responseCode == 404) {
                    userMessage = "Conte\u00fado indispon\u00edvel no servidor. O arquivo pode ter sido removido.";
                } else if (httpEx != null && httpEx.responseCode == 403) {
                    userMessage = "Acesso negado ao conte\u00fado. Voc\u00ea pode n\u00e3o ter permiss\u00e3o.";
                } else if (httpEx != null && new IntRange(500, 599).contains(Integer.valueOf(httpEx.responseCode))) {
                    userMessage = "Erro no servidor. Tente novamente mais tarde.";
                } else if (error.getCause() != null && error.getCause().getCause() instanceof SocketTimeoutException) {
                    userMessage = "Servidor n\u00e3o responde. Verifique sua conex\u00e3o ou tente novamente mais tarde.";
                } else if (error.getCause() != null && error.getCause().getCause() instanceof UnknownHostException) {
                    userMessage = "Servidor n\u00e3o encontrado. Verifique sua conex\u00e3o com a internet.";
                } else if (error.getCause() != null && error.getCause().getCause() instanceof ConnectException) {
                    userMessage = "N\u00e3o foi poss\u00edvel conectar ao servidor. Tente novamente.";
                } else {
                    // Two numeric error codes get their own network messages; any other code shows
                    // the generic text with the localized message appended.
                    int errCode = error.errorCode;
                    if (errCode == 2001) {
                        userMessage = "Falha na conex\u00e3o de rede. Verifique sua internet.";
                    } else if (errCode == 2002) {
                        userMessage = "Tempo de conex\u00e3o esgotado. O servidor est\u00e1 lento ou offline.";
                    } else {
                        userMessage = "Erro ao reproduzir: " + error.getLocalizedMessage();
                    }
                }

                // The message is set before the container is shown, so the view never appears with
                // old text.
                TextView errMsg = vp.errorMessage;
                if (errMsg == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorMessage");
                    throw null;
                }
                errMsg.setText(userMessage);

                View errorContainer = vp.errorContainer;
                if (errorContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorContainer");
                    throw null;
                }
                errorContainer.setVisibility(0);
                return;
            }
        }
    }
}
