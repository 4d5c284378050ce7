package app.home.loader;

/** Callback vazio */
public final class NoOpAction extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {
    /**
     * Shared instance. The action does nothing and returns kotlin.Unit.INSTANCE.
     */
    public static final NoOpAction INSTANCE = new NoOpAction(0);

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }

    public NoOpAction(int arity) {
        super(arity);
    }
}
