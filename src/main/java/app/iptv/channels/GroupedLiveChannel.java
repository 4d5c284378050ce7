/*
 * Immutable value holding one channel name, all of its stream variants, the stream to play by
 * default and the number to display, as built by ChannelNames.groupByName.
 */
package app.iptv.channels;

import com.pelmedor.app.iptv.model.LiveStream;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GroupedLiveChannel {
    /**
     * Cleaned name of the preferred stream; channelsInGroup compares catalog names against it,
     * ignoring case.
     */
    public final String baseName;
    /**
     * The preferred stream's number, or the group's 1-based position when that stream has none.
     */
    public final int displayNum;
    public final LiveStream preferred;
    /**
     * Streams sharing the base name; groupByName sorts them by the quality comparator.
     */
    public final List<LiveStream> variants;

    public GroupedLiveChannel(String baseName, List<LiveStream> variants, LiveStream preferred, int displayNum) {
        this.baseName = baseName;
        this.variants = variants;
        this.preferred = preferred;
        this.displayNum = displayNum;
    }

    @Override
    public final String toString() {
        return "GroupedLiveChannel(baseName=" + this.baseName + ", variants=" + this.variants + ", preferred=" + this.preferred + ", displayNum=" + this.displayNum + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupedLiveChannel)) {
            return false;
        }
        GroupedLiveChannel groupedLiveChannel = (GroupedLiveChannel) obj;
        if (!Intrinsics.areEqual(this.baseName, groupedLiveChannel.baseName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.variants, groupedLiveChannel.variants)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.preferred, groupedLiveChannel.preferred)) {
            return false;
        }
        if (this.displayNum != groupedLiveChannel.displayNum) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes ((baseName*31 + variants)*31 + preferred)*31 + displayNum over the same four
        // fields equals compares, so equal groups hash alike.
        return ((this.preferred.hashCode() + ((this.variants.hashCode() + (this.baseName.hashCode() * 31)) * 31)) * 31) + this.displayNum;
    }
}
