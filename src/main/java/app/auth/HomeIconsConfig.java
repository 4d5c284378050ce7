/*
 * An immutable per-user set of home-screen overrides: an icon string and a label string for each
 * SectionType, tagged with a version. Both lookups treat a missing entry and a blank entry alike
 * and return null. equals and hashCode cover userId, version and both maps.
 */
package app.auth;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HomeIconsConfig {

    public final Map<SectionType, String> icons;

    public final Map<SectionType, String> labels;
    public final int version;

    public final String userId;

    public HomeIconsConfig() {
        // Empty defaults: blank userId, version 0 and no entries, so every lookup on this instance
        // returns null.
        this("", 0, MapsKt.emptyMap(), MapsKt.emptyMap());
    }

    public HomeIconsConfig(String userId, int version, Map<SectionType, String> map, Map<SectionType, String> map2) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(map, "icons");
        Intrinsics.checkNotNullParameter(map2, "labels");
        this.userId = userId;
        this.version = version;
        this.icons = map;
        this.labels = map2;
    }

    public final String iconFor(SectionType key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String str = this.icons.get(key);
        // A whitespace-only value such as "  " counts as unset and yields null rather than the
        // blank string.
        if (str == null || StringsKt.isBlank(str)) {
            return null;
        }
        return str;
    }

    public final String labelFor(SectionType key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String str = this.labels.get(key);
        // Labels follow the same blank-to-null rule as icons.
        if (str == null || StringsKt.isBlank(str)) {
            return null;
        }
        return str;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeIconsConfig)) {
            return false;
        }
        HomeIconsConfig homeIconsConfig = (HomeIconsConfig) o;
        return Intrinsics.areEqual(this.userId, homeIconsConfig.userId) && this.version == homeIconsConfig.version && Intrinsics.areEqual(this.icons, homeIconsConfig.icons) && Intrinsics.areEqual(this.labels, homeIconsConfig.labels);
    }

    public final int hashCode() {
        // Combines the fields as ((userId*31 + version)*31 + icons)*31 + labels, the same four
        // fields that equals compares.
        return this.labels.hashCode() + ((this.icons.hashCode() + (((this.userId.hashCode() * 31) + this.version) * 31)) * 31);
    }

    public final String toString() {
        return "HomeIconsConfig(userId=" + this.userId + ", version=" + this.version + ", icons=" + this.icons + ", labels=" + this.labels + ")";
    }
}
