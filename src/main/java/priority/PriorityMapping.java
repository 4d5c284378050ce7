/*
 * Converts between event Priority values and the ints 0, 1 and 2 in both directions. The reverse
 * SparseArray is built from the forward map in the static initializer, so the two always hold the
 * same three pairs. A priority with no entry makes toValue throw IllegalStateException, and an int
 * with no entry, such as 5, makes fromValue throw IllegalArgumentException.
 */
package priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

import util.LogUtil;

public abstract class PriorityMapping {
    public static final HashMap<Priority, Integer> valueByPriority;
    public static final SparseArray<Priority> priorityByValue;

    static {
        valueByPriority = new HashMap<>();
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        priorityByValue = new SparseArray<>();
        // HashMap key order is not defined, so keys may arrive unsorted; SparseArray.append still
        // files an out-of-order key correctly, only with a slower insert.
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = valueByPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }

        return value;
    }

    public static Priority fromValue(int value) {
        Priority priority = priorityByValue.get(value);
        if (priority == null) {
            throw new IllegalArgumentException(LogUtil.format(value, "Unknown Priority for value "));
        }

        return priority;
    }
}
