/*
 * Holds, in final fields, one LiveStream with the numbers used to rank it: score, tieNum, region
 * and quality. ScoreComparator reads region, tieNum and quality to break ties. equals and hashCode
 * cover all five fields, so two entries for the same channel that differ in any number are
 * distinct.
 */
package app.channel.search;

import com.pelmedor.app.iptv.model.LiveStream;

import kotlin.jvm.internal.Intrinsics;

public final class Scored {
    public final LiveStream channel;
    public final int quality;
    public final int region;
    public final int score;
    public final double tieNum;

    public Scored(LiveStream liveStream, int score, double tieNum, int region, int quality) {
        this.channel = liveStream;
        this.score = score;
        this.tieNum = tieNum;
        this.region = region;
        this.quality = quality;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Scored)) {
            return false;
        }
        Scored scored = (Scored) obj;
        // tieNum is compared with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ,
        // matching the bit-based hash below.
        return Intrinsics.areEqual(this.channel, scored.channel) && this.score == scored.score && Double.compare(this.tieNum, scored.tieNum) == 0 && this.region == scored.region && this.quality == scored.quality;
    }

    @Override
    public final int hashCode() {
        int hashCode = (this.channel.hashCode() * 31) + this.score;
        long doubleToLongBits = Double.doubleToLongBits(this.tieNum);
        return (((((hashCode * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31) + this.region) * 31) + this.quality;
    }

    @Override
    public final String toString() {
        return "Scored(channel=" + this.channel + ", score=" + this.score + ", tieNum=" + this.tieNum + ", region=" + this.region + ", quality=" + this.quality + ")";
    }
}
