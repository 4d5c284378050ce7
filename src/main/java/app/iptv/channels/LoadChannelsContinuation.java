/*
 * Coroutine continuation for the suspending LiveChannelsActivity.loadChannels. It holds the resume
 * result and label, and on resumption re-enters loadChannels with itself.
 */
package app.iptv.channels;

import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadChannelsContinuation extends ContinuationImpl {
    public LiveChannelsActivity L$0;
    public Object result;
    public int label;
    public final LiveChannelsActivity this$0;

    public LoadChannelsContinuation(LiveChannelsActivity liveChannelsActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = liveChannelsActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the label as a resumption, which the coroutine state machine
        // checks and clears when it re-enters.
        this.label |= Integer.MIN_VALUE;
        return LiveChannelsActivity.loadChannels(this.this$0, this);
    }
}
