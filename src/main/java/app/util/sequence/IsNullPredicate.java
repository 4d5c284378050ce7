/*
 * Provides a one-argument function that returns Boolean.TRUE exactly when its argument is null. It
 * is shared through a single instance.
 */
package app.util.sequence;

import runtime.LambdaBase;

import functions.UnaryFunction;

public final class IsNullPredicate extends LambdaBase implements UnaryFunction {
    public static final IsNullPredicate INSTANCE = new IsNullPredicate(1);

    @Override
    public final Object apply(Object obj) {
        return Boolean.valueOf(obj == null);
    }

    public IsNullPredicate(int arity) {
        super(arity);
    }
}
