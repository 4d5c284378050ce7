package app.dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback that does nothing, passed where a dialog's cancel needs no action.
 */
public final class DefaultDispatcher implements Function0<Unit> {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    private DefaultDispatcher() {
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
