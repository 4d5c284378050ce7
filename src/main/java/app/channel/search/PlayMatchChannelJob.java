/*
 * Runs as a resumable state machine. label records which suspending call is pending, and each
 * resume re-enters invokeSuspend at the matching case. create copies the job for a new
 * continuation, and invoke starts that copy with Unit. The streams come from dayAdapterHolder,
 * MatchChannelSearch scores them on the default dispatcher, and the tail runs back in the caller's
 * context: it either shows a toast or opens LivePlayerActivity.
 */
package app.channel.search;

import android.content.Intent;
import android.widget.Toast;

import com.pelmedor.app.iptv.R;
import com.pelmedor.app.iptv.model.LiveStream;
import com.pelmedor.app.iptv.model.MatchChannel;
import com.pelmedor.app.iptv.ui.games.GamesGuideActivity;
import com.pelmedor.app.iptv.ui.live.LivePlayerActivity;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Coroutine body that looks the match channel up among the playlist's live streams and plays the
 * best match. The overlay the caller showed is hidden when the search ends; with no match, or when
 * the streams cannot be loaded, a toast says that no channel shows the game.
 */
public final class PlayMatchChannelJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GamesGuideActivity activity;
    public final MatchChannel matchChannel;
    /**
     * 0 means not started, 1 means waiting for the streams and 2 means waiting for the search. Any
     * other value reaches the default case and throws.
     */
    public int label;

    public PlayMatchChannelJob(GamesGuideActivity gamesGuideActivity, MatchChannel matchChannel, Continuation continuation) {
        super(2, continuation);
        this.activity = gamesGuideActivity;
        this.matchChannel = matchChannel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayMatchChannelJob(this.activity, this.matchChannel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PlayMatchChannelJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = obj;
        LiveStream stream;
        try {
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    // label is set before the call, so a resume after a suspension enters case 1
                    // with the streams passed in as obj.
                    this.label = 1;
                    result = this.activity.dayAdapterHolder.getLiveStreams(this);
                    if (result == suspended) {
                        return suspended;
                    }
                    // Falls through with the streams when the call did not suspend.
                case 1:
                    // throwOnFailure rethrows a failure delivered as the resumed value, which then
                    // reaches the Exception catch as no match.
                    ResultKt.throwOnFailure(result);
                    // Set before withContext, so a resume enters case 2 with the search result,
                    // which may be null.
                    this.label = 2;
                    // The scoring runs off the main thread.
                    result = BuildersKt.withContext(Dispatchers.getDefault(), new MatchChannelSearch(this.matchChannel, (List) result, null), this);
                    if (result == suspended) {
                        return suspended;
                    }
                case 2:
                    ResultKt.throwOnFailure(result);
                    stream = (LiveStream) result;
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (CancellationException e) {
            // Cancellation is rethrown, so a cancelled scope ends the job without a toast or a
            // launch. This catch must stay ahead of the Exception catch, because
            // CancellationException is itself an Exception.
            throw e;
        } catch (Exception e) {
            // A failed load counts as no match.
            stream = null;
        }
        GamesGuideActivity gamesGuideActivity = this.activity;
        // Runs on both the success and the failure paths, so the overlay never stays up after the
        // search.
        gamesGuideActivity.hideOverlay();
        // A stream without an id is treated the same as no stream.
        Integer streamId = stream != null ? stream.getStreamId() : null;
        if (streamId == null) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(gamesGuideActivity, gamesGuideActivity.getString(R.string.game_no_channels), 1).show();
            return Unit.INSTANCE;
        }
        Intent intent = new Intent(gamesGuideActivity, LivePlayerActivity.class);
        intent.putExtra("stream_id", streamId.intValue());
        intent.putExtra("stream_name", stream.getName());
        intent.putExtra("stream_icon", stream.getStreamIcon());
        Integer num = stream.getNum();
        // A missing number is sent as an empty string, and 7 is sent as "7".
        intent.putExtra("stream_num", num != null ? num.toString() : "");
        gamesGuideActivity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
