/*
 * Holds the input, start index, limit and a two-argument step function for a sequence of regex
 * matches. Each iterator call creates a new RegexMatchIterator, so the sequence can be walked more
 * than once.
 */
package regex;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;

public final class RegexMatchSequence implements W4.f_2 {
    public final CharSequence input;
    public final Function2 nextFunction;
    public final int limit;
    public final int startIndex;

    public RegexMatchSequence(CharSequence charSequence, int i, int limit, Function2 function2) {
        P4.h.e(charSequence, "input");
        this.input = charSequence;
        this.startIndex = i;
        this.limit = limit;
        this.nextFunction = function2;
    }

    @Override
    public final Iterator iterator() {
        return new RegexMatchIterator(this);
    }
}
