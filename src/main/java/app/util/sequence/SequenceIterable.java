/*
 * Wraps a sequence as a java.lang.Iterable so that it can be used in for-each loops. Each
 * iterator() call delegates to the wrapped sequence.
 */
package app.util.sequence;

import java.util.Iterator;

import regex.RegexMatchSequence;

import markers.Marker;

public final class SequenceIterable implements Iterable, Marker {
    public final Sequence sequence;

    /**
     * Only a RegexMatchSequence can be wrapped here, although the field is typed as a general
     * Sequence.
     */
    public SequenceIterable(RegexMatchSequence regexMatchSequence) {
        this.sequence = regexMatchSequence;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this.sequence.iterator();
    }
}
