package app.sort;

import app.channel.search.Scored;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders scored channels by score, highest first. kind is kept as given; every kind compares the
 * same way.
 */
public final class ScoreKeySelector implements Comparator {
    public final int kind;

    public ScoreKeySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object other) {
        // Arguments are swapped so that a higher score sorts first.
        return ComparisonsKt.compareValues(Integer.valueOf(((Scored) other).score), Integer.valueOf(((Scored) obj).score));
    }
}
