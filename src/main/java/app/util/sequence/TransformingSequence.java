/*
 * Defines a lazy sequence over a source sequence that either filters or maps, chosen by which
 * constructor built it. Each iterator() call creates a new iterator over the source, so every pass
 * re-reads the source and re-applies the function.
 */
package app.util.sequence;

import java.util.Iterator;

import functions.UnaryFunction;

public final class TransformingSequence implements Sequence {
    /**
     * 0 selects FilteringIterator and 1 selects MappingIterator. Only the constructors set it.
     */
    public final int kind;
    public final Sequence source;
    /**
     * For kind 0 its Boolean result decides which elements are skipped. For kind 1 its result is
     * returned as the element.
     */
    public final UnaryFunction predicate;

    /**
     * Pairs the source with IsNullPredicate, and since the filtering iterator skips elements where
     * the predicate is true, this yields only non-null elements.
     */
    public TransformingSequence(TransformingSequence sequence) {
        this.kind = 0;
        IsNullPredicate isNullPredicate = IsNullPredicate.INSTANCE;
        this.source = sequence;
        this.predicate = isNullPredicate;
    }

    public TransformingSequence(Sequence sequence, UnaryFunction function) {
        this.kind = 1;
        this.source = sequence;
        this.predicate = function;
    }

    @Override // app.util.sequence.Sequence
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new FilteringIterator((TransformingSequence) this);
            default:
                return new MappingIterator((TransformingSequence) this);
        }
    }
}
