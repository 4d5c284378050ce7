/*
 * Immutable value for one selectable day: a numeric index, a required label and an optional date,
 * with equals, hashCode and toString based on those three values.
 */
package app.channel.search;

import logging.AppLog;
import kotlin.jvm.internal.Intrinsics;

public final class GamesDay {
    public final String date;
    public final int index;
    public final String label;

    public GamesDay(String label, int index, String date) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.index = index;
        this.label = label;
        this.date = date;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GamesDay)) {
            return false;
        }
        GamesDay gamesDay = (GamesDay) other;
        // Two days are equal only when index, label and date all match, and Intrinsics.areEqual
        // treats two null dates as equal.
        return this.index == gamesDay.index && Intrinsics.areEqual(this.label, gamesDay.label) && Intrinsics.areEqual(this.date, gamesDay.date);
    }

    @Override
    public final int hashCode() {
        // A null date adds 0, so hashing never fails on a missing date.
        return (this.date == null ? 0 : this.date.hashCode()) + AppLog.combine(this.index * 31, 31, this.label);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("GamesDay(index=").append(this.index).append(", label=").append(this.label).append(", date=");
        return AppLog.appendEnd(builder, this.date, ")");
    }
}
