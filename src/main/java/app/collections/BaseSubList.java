/*
 * size() and remove(int) are final, so a subclass changes length and removal only through count()
 * and removeAt(int), and AbstractList's iteration, equals and hashCode read the length through
 * count().
 */
package app.collections;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.List;

/**
 * 可变列表的抽象基类：size() 与 remove(int) 分别转交给子类实现的 count() 与 removeAt(int)。
 */
public abstract class BaseSubList extends AbstractList implements List, KMutableList {

    public abstract int count();

    public abstract Object removeAt(int i);

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() {
        return count();
    }
}
