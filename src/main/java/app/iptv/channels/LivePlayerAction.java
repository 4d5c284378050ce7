/*
 * Wraps a call to LivePlayerActivity.onPlayerCallback as a no-argument Kotlin function. Both
 * branches make the same call and return Unit.
 */
package app.iptv.channels;

import com.pelmedor.app.iptv.ui.live.LivePlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LivePlayerAction extends Lambda implements Function0 {
    public final LivePlayerActivity activity;
    /**
     * Stored as passed; invoke does the same work for 0 and for any other value.
     */
    public final int arity;

    public LivePlayerAction(LivePlayerActivity livePlayerActivity, int i) {
        super(0);
        this.arity = i;
        this.activity = livePlayerActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.arity) {
            case 0:
                LivePlayerActivity.onPlayerCallback(this.activity);
                return Unit.INSTANCE;
            default:
                LivePlayerActivity.onPlayerCallback(this.activity);
                return Unit.INSTANCE;
        }
    }
}
