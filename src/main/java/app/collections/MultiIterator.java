/*
 * Walks one of three sources, chosen by constructor, with a single int index whose meaning depends
 * on kind. For the indexed forms (kind 0 and 1), each next() advances the index by one. The drop
 * form (kind 2) instead counts a pending skip down to zero, discarding upstream elements lazily on
 * the first hasNext() or next() call. Every form rejects remove().
 */
package app.collections;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.DropSequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 只读迭代器：遍历 BaseList、对象数组，或在跳过前若干项后遍历 DropSequence 的上游迭代器。
 * 不支持 remove。
 */
public class MultiIterator implements Iterator, KMappedMarker {

    /** kind 为 0/1 时是下一个元素的下标；kind 为 2 时是尚需跳过的元素数 */
    public int index;

    /** 数据来源：BaseList / Object[] / 上游 Iterator 三选一 */
    public final Object source;

    /** source 的类型：0 = BaseList，1 = Object[]，2 = 上游 Iterator */
    public final int kind;

    /** 通过 BaseList 构造 */
    public MultiIterator(BaseList source) {
        this.kind = 0;
        this.source = source;
    }

    /** 通过 Object 数组构造 */
    public MultiIterator(Object[] source) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(source, "array");
        this.source = source;
    }

    /** 通过 DropSequence 构造：遍历其上游迭代器，并先跳过指定数量的元素 */
    public MultiIterator(DropSequence sequence) {
        this.kind = 2;
        this.source = sequence.a.iterator();
        // The skip count is stored, not applied, so no upstream element is consumed until
        // iteration starts; e.g. b = 2 over upstream [x, y, z] later yields only z.
        index = sequence.b;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                // count() is read on every call, so the bound follows the list's current count
                // rather than a size captured at construction.
                return index < ((BaseList) source).count();
            case 1:
                return index < ((Object[]) source).length;
            default:
                // 先耗掉上游中尚需跳过的元素
                while (true) {
                    int i = index;
                    Iterator dropIt = (Iterator) source;
                    // The loop ends once the skip counter reaches zero or upstream runs dry; a
                    // count larger than the upstream length, say 5 over 3 elements, drains it and
                    // then reports false.
                    if (i <= 0 || !dropIt.hasNext()) {
                        return dropIt.hasNext();
                    }
                    dropIt.next();
                    index--;
                }
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0: {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Post-increment reads the old index and advances it before get, so index always
                // names the next element to return.
                int i = index++;
                return ((BaseList) source).get(i);
            }
            case 1:
                try {
                    return ((Object[]) source)[index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undo the increment so a failed next() leaves index at the array length and
                    // hasNext() keeps returning false.
                    index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                // 先跳过剩余元素，再返回真正的下一个
                while (true) {
                    int i = index;
                    Iterator dropIt = (Iterator) source;
                    if (i <= 0 || !dropIt.hasNext()) {
                        // When upstream runs out during skipping, the failure comes from the
                        // upstream iterator's own next() rather than from this class.
                        return dropIt.next();
                    }
                    dropIt.next();
                    index--;
                }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
