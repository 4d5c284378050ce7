/*
 * Immutable value for one stream variant of a channel: its stream id, name, icon, number as text
 * and a label, with value equality over all five fields.
 */
package app.iptv.channels;

import logging.AppLog;

import kotlin.jvm.internal.Intrinsics;

public final class QualityVariant {
    public final String icon;
    public final String label;
    public final String name;
    public final String num;
    public final int streamId;

    /**
     * name, icon, num and label must be non-null. Kotlin's checkNotNullParameter throws for a null
     * argument, so no instance holds a null string.
     */
    public QualityVariant(int streamId, String name, String icon, String num, String label) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(num, "num");
        Intrinsics.checkNotNullParameter(label, "label");
        this.streamId = streamId;
        this.name = name;
        this.icon = icon;
        this.num = num;
        this.label = label;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("QualityVariant(streamId=");
        sb.append(this.streamId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", num=");
        sb.append(this.num);
        sb.append(", label=");
        return AppLog.appendToString(sb, this.label, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QualityVariant)) {
            return false;
        }
        QualityVariant qualityVariant = (QualityVariant) obj;
        // Equality needs all five fields to match: streamId by value and the strings through
        // areEqual.
        if (this.streamId != qualityVariant.streamId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, qualityVariant.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, qualityVariant.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.num, qualityVariant.num)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, qualityVariant.label)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same five fields as equals, so equal variants hash alike; label's hash is added
        // last.
        return this.label.hashCode() + AppLog.mixHash(AppLog.mixHash(AppLog.mixHash(this.streamId * 31, 31, this.name), 31, this.icon), 31, this.num);
    }
}
