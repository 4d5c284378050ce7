package app.channel.search;

import android.app.Dialog;

import androidx.lifecycle.LifecycleOwnerKt;

import app.coroutines.CoroutineLauncher;
import app.kotlin.Function1;
import app.kotlin.LambdaBase;
import app.kotlin.Unit;
import app.replay.ReplayWindow;

import com.pelmedor.app.iptv.R;
import com.pelmedor.app.iptv.model.MatchChannel;
import com.pelmedor.app.iptv.ui.games.GamesGuideActivity;

import io.sentry.PlaylistCredentials;
import io.sentry.android.replay.capture.ReplayCaptureStrategy;
import io.sentry.android.replay.capture.ReplayRecorder;
import io.sentry.android.replay.capture.ReplaySegment;
import io.sentry.android.replay.capture.VideoSegment;
import io.sentry.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Function1 dispatching on kind. 0 plays a channel picked in the match dialog, 1 removes a pending
 * runnable from a replay window, 2 flushes queued replay segments and then the new one, and the
 * default writes a final segment and deletes the recording folder.
 */
public final class CallbackAction extends LambdaBase implements Function1 {
    public final int kind;
    public final Object target;
    public final Object callbackArg;

    public CallbackAction(Object dialog, int i, Object activity) {
        super(1);
        this.kind = i;
        this.target = dialog;
        this.callbackArg = activity;
    }

    @Override // app.kotlin.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    MatchChannel matchChannel = (MatchChannel) obj;
                    ((Dialog) this.target).dismiss();
                    int tab = GamesGuideActivity.INITIAL_TAB;
                    GamesGuideActivity gamesGuideActivity = (GamesGuideActivity) this.callbackArg;
                    gamesGuideActivity.showMessage(gamesGuideActivity.getString(R.string.game_searching_channel));
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(gamesGuideActivity), null, new PlayMatchChannelJob(gamesGuideActivity, matchChannel, null), 3);
                    return Unit.INSTANCE;
                }
                case 1: {
                    Throwable throwable = (Throwable) obj;
                    ((ReplayWindow) this.target).handler.removeCallbacks((Runnable) this.callbackArg);
                    return Unit.INSTANCE;
                }
                case 2: {
                    ReplaySegment replaySegment = (ReplaySegment) obj;
                    ReplayCaptureStrategy replayCaptureStrategy = (ReplayCaptureStrategy) this.target;
                    ArrayList arrayList = replayCaptureStrategy.pendingSegments;
                    // Segments are taken from the head, so they are written in queue order.
                    VideoSegment videoSegment = (VideoSegment) (arrayList.isEmpty() ? null : arrayList.remove(0));
                    PlaylistCredentials playlistCredentials;
                    // Send the pending segments first, then the new one
                    while (true) {
                        playlistCredentials = replayCaptureStrategy.credentials;
                        if (videoSegment == null) {
                            break;
                        }
                        VideoSegment.writeSegment(videoSegment, playlistCredentials);
                        videoSegment = (VideoSegment) (arrayList.isEmpty() ? null : arrayList.remove(0));
                        // Pauses 100 ms between queued writes and blocks the calling thread
                        // meanwhile.
                        Thread.sleep(100L);
                    }
                    // Only a VideoSegment is written. The callback then receives that segment's
                    // header timestamp.
                    if (replaySegment instanceof VideoSegment) {
                        VideoSegment createdSegment = (VideoSegment) replaySegment;
                        VideoSegment.writeSegment(createdSegment, playlistCredentials);
                        Date timestamp = createdSegment.header.timestamp;
                        ((Function1) this.callbackArg).invoke(timestamp);
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    ReplaySegment replaySegment = (ReplaySegment) obj;
                    ReplayRecorder replayRecorder = (ReplayRecorder) this.target;
                    if (replaySegment instanceof VideoSegment) {
                        VideoSegment.writeSegment((VideoSegment) replaySegment, replayRecorder.credentials);
                    }
                    // The segment is written before the folder is deleted, because deleting first
                    // would remove its files.
                    replayRecorder.setState(-1);
                    FileUtils.deleteRecursively((File) this.callbackArg);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable error) {
            // Checked exceptions, such as the InterruptedException from Thread.sleep, propagate
            // unwrapped.
            throw rethrow(error);
        }
    }

    // Rethrows any throwable unchanged, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
