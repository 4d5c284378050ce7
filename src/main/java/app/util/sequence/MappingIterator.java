/*
 * Lazily applies the sequence's function to each source element as it is requested, so it yields
 * exactly as many elements as the source. Removal is not supported.
 */
package app.util.sequence;

import java.util.Iterator;

import markers.Marker;

public final class MappingIterator implements Iterator, Marker {
    public final TransformingSequence parent;
    public final Iterator iterator;

    public MappingIterator(TransformingSequence transformingSequence) {
        this.parent = transformingSequence;
        this.iterator = transformingSequence.source.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // The function runs on every call, so calling next twice applies it to two successive
        // source elements. Nothing is cached.
        return this.parent.predicate.apply(this.iterator.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
