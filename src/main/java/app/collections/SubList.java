/*
 * Presents a window of a BaseList by shifting each index by a fixed offset; reads go straight to
 * backing, so element changes there show through, while the window length is fixed when built.
 */
package app.collections;

import app.tls.RangeCheck;
import util.LogUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.RandomAccess;

/**
 * BaseList 的只读子视图：表示 backing 中 [offset, end) 范围的元素，不复制底层数据。
 */
public final class SubList extends BaseList implements RandomAccess {

    /** 底层数据列表 */
    public final BaseList backing;

    /** 子视图在底层的起始位置（含） */
    public final int offset;

    /** 子视图长度 */
    public final int size;

    public SubList(BaseList list, int offset, int end) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.backing = list;
        this.offset = offset;
        // e.g. offset 2 and end 5 give size 3, covering backing indices 2, 3 and 4.
        RangeCheck.checkRange(offset, end, list.count());
        this.size = end - offset;
    }

    @Override
    public final int count() {
        return size;
    }

    @Override
    public final Object get(final int index) {
        int size = this.size;
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(LogUtil.outOfBoundsMessage(index, size, "index: ", ", size: "));
        }
        // The index was checked against the view's own size, so positions past the window fail
        // even when backing has more elements.
        return backing.get(offset + index);
    }
}
