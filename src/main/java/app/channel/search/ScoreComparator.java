/*
 * Wraps a delegate Comparator and adds one tie-breaker on Scored fields, picked by kind. Kind 0
 * orders by region ascending, kind 1 by tieNum ascending, and any other kind by quality
 * descending. The delegate decides first, and the tie-breaker runs only when it returns 0, so one
 * wrapper can serve as another's delegate. For example, with kind 0, two items the delegate ties
 * with regions 1 and 3 put region 1 first.
 */
package app.channel.search;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ScoreComparator implements Comparator {
    public final int kind;
    public final Comparator delegate;

    public ScoreComparator(Comparator comparator, int kind) {
        this.kind = kind;
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object obj, Object other) {
        switch (this.kind) {
            case 0:
                int compare = this.delegate.compare(obj, other);
                if (compare != 0) {
                    return compare;
                }
                return ComparisonsKt.compareValues(Integer.valueOf(((Scored) obj).region), Integer.valueOf(((Scored) other).region));
            case 1:
                int delegateCompare = this.delegate.compare(obj, other);
                if (delegateCompare != 0) {
                    return delegateCompare;
                }
                return ComparisonsKt.compareValues(Double.valueOf(((Scored) obj).tieNum), Double.valueOf(((Scored) other).tieNum));
            default:
                int baseCompare = this.delegate.compare(obj, other);
                if (baseCompare != 0) {
                    return baseCompare;
                }
                // Higher quality first, so a preferred stream wins the tie.
                return ComparisonsKt.compareValues(Integer.valueOf(((Scored) other).quality), Integer.valueOf(((Scored) obj).quality));
        }
    }
}
