package app.iptv.vod;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * What a cancelled PIN prompt on the browsers does: nothing, the locked category stays closed.
 */
public final class PinCancelCallback extends Lambda implements Function0 {
    public static final PinCancelCallback INSTANCE = new PinCancelCallback();

    public PinCancelCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
