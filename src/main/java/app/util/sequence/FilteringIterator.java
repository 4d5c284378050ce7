/*
 * Lazily yields the elements of a sequence's source while skipping those rejected by the
 * sequence's predicate, computing at most one element ahead. A three-value state drives it: -1
 * means not yet computed, 1 means an element is buffered and 0 means the source is exhausted.
 * Removal is not supported.
 */
package app.util.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.Marker;

public final class FilteringIterator implements Iterator, Marker {
    public Object nextValue;
    public final TransformingSequence sequence;
    public final Iterator iterator;
    /**
     * Only -1, 0 and 1 are assigned: unknown, ready and done.
     */
    public int state;

    public FilteringIterator(TransformingSequence transformingSequence) {
        this.sequence = transformingSequence;
        this.iterator = transformingSequence.source.iterator();
        this.state = -1;
    }

    /**
     * Pulls from the source until an element passes, buffers it and sets the state to ready.
     * Otherwise it marks the iterator done.
     */
    public final void computeNext() {
        while (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            TransformingSequence transformingSequence = this.sequence;
            transformingSequence.getClass();
            // Keeps elements for which the predicate is false.
            if (!((Boolean) transformingSequence.predicate.apply(next)).booleanValue()) {
                this.nextValue = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == -1) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.state == -1) {
            computeNext();
        }
        // Once the state is done, every later call throws, because the state never goes back to
        // -1.
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object object = this.nextValue;
        // Clearing the buffer drops the reference, and resetting the state to -1 makes the next
        // call advance the source again.
        this.nextValue = null;
        this.state = -1;
        return object;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
