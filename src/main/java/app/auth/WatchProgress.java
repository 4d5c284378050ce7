/*
 * A playback position snapshot for one item, in milliseconds, with an updatedAt timestamp. From it
 * the class decides whether playback can resume and derives a percentage and a whole-minute count.
 */
package app.auth;

import kotlin.ranges.RangesKt;

public final class WatchProgress {
    public final long durationMs;
    public final long positionMs;
    public final long updatedAt;

    public WatchProgress(long positionMs, long durationMs, long updatedAt) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.updatedAt = updatedAt;
    }

    public final boolean isResumable() {
        // A position under five seconds counts as not started.
        if (this.positionMs < 5000) {
            return false;
        }
        long durationMs = this.durationMs;
        // With a known duration, positions from 95% onward count as finished: at a duration of
        // 100000, 94000 resumes and 96000 does not. With a duration of 0 or less, any position
        // past the five-second check resumes.
        return durationMs <= 0 ? this.positionMs >= 5000 : this.positionMs < ((double) durationMs) * 0.95d;
    }

    public final int percentComplete() {
        long durationMs = this.durationMs;
        if (durationMs <= 0 || this.positionMs <= 0) {
            return 0;
        }
        // Integer division truncates, so 30000 out of 120000 gives 25. A position past the end is
        // clamped to 100.
        int percent = (int) ((this.positionMs * 100) / durationMs);
        return RangesKt.coerceIn(percent, 0, 100);
    }

    public final int positionMinutes() {
        // Rounds down to whole minutes but never below 1: 59999 ms gives 1 and 150000 ms gives 2.
        return Math.max(1, (int) (this.positionMs / 60000));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WatchProgress)) {
            return false;
        }
        WatchProgress watchProgress = (WatchProgress) obj;
        return this.positionMs == watchProgress.positionMs && this.durationMs == watchProgress.durationMs && this.updatedAt == watchProgress.updatedAt;
    }

    public final int hashCode() {
        long positionMs = this.positionMs;
        long durationMs = this.durationMs;
        long updatedAt = this.updatedAt;
        return (((((int) (positionMs ^ (positionMs >>> 32))) * 31) + ((int) ((durationMs >>> 32) ^ durationMs))) * 31) + ((int) ((updatedAt >>> 32) ^ updatedAt));
    }

    public final String toString() {
        return "WatchProgress(positionMs=" + this.positionMs + ", durationMs=" + this.durationMs + ", updatedAt=" + this.updatedAt + ")";
    }
}
