/*
 * Wraps RegexMatchResult.next as a reusable one-argument function, shared through NEXT. Its b
 * method casts its argument and returns the following match or null.
 */
package regex;

public final class NextMatchFunction extends P4.g_2 implements O4.l_2 {
    public static final NextMatchFunction NEXT = new NextMatchFunction(1, RegexMatchResult.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    public NextMatchFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object b(Object obj) {
        RegexMatchResult regexMatchResult = (RegexMatchResult) obj;
        P4.h.e(regexMatchResult, "p0");
        return regexMatchResult.next();
    }
}
