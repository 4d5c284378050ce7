/*
 * Collects every element of a sequence into a List, consuming the sequence's iterator once from
 * start to end.
 */
package app.util.sequence;

import app.collections.BlankList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtilsKt extends AbstractModuleBase {
    /**
     * Chooses the result by size. No elements returns the shared BlankList instance. One element
     * goes to b_2.w. Two or more fill a new ArrayList in iteration order.
     */
    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return BlankList.INSTANCE;
        }
        Object next = it.next();
        // At this point the first element has been read, so a false hasNext means the sequence
        // held exactly one element.
        if (!it.hasNext()) {
            return android.support.v4.media.session.b_2.w(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        do {
            arrayList.add(it.next());
        } while (it.hasNext());
        return arrayList;
    }
}
