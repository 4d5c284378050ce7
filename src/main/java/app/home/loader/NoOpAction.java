package app.home.loader;

/** Callback vazio */
public final class NoOpAction extends P4.i_2
        implements O4.a_2 {
    /**
     * Shared instance. The action does nothing and returns A4.l_2.b.
     */
    public static final NoOpAction INSTANCE = new NoOpAction(0);

    @Override
    public final Object a() {
        return A4.l_2.b;
    }

    public NoOpAction(int arity) {
        super(arity);
    }
}
