/*
 * Value type for a streaming platform: an id, a display name, lowercase matching keywords and a
 * background drawable. It also carries a fixed PLATFORMS list of five entries and a separate
 * KIDS_KEYWORDS list. equals, hashCode and toString cover all four fields, so instances built from
 * equal values compare equal and hash alike. The home-screen click handler sends the id to
 * PlatformContentActivity under platform_id.
 */
package app.home.loader;

import com.pelmedor.app.R;
import java.util.List;

import logging.AppLog;

/** Plataforma de streaming com suas palavras-chave */
public final class StreamingPlatform {
    /**
     * hashCode calls id.hashCode() directly, so a null id makes hashCode throw.
     */
    public final String id;
    public final String displayName;
    /**
     * Compared with list equality in equals and hashed in hashCode, so order matters: ["prime",
     * "amazon"] is not equal to ["amazon", "prime"].
     */
    public final List<String> keywords;
    /**
     * A drawable resource id. It is compared by value in equals and added last in hashCode.
     */
    public final int backgroundRes;

    public StreamingPlatform(
            final String id,
            final String displayName,
            final List<String> keywords,
            final int backgroundRes) {
        this.id = id;
        this.displayName = displayName;
        this.keywords = keywords;
        this.backgroundRes = backgroundRes;
    }

    /** Lista fixa de plataformas disponíveis */
    public static final List<StreamingPlatform> PLATFORMS =
            kotlin.collections.CollectionsKt.listOf(
                    new StreamingPlatform[]{
                            new StreamingPlatform(
                                    "netflix",
                                    "Netflix",
                                    kotlin.collections.CollectionsKt.listOf("netflix"),
                                    R.drawable.bg_platform_netflix),
                            new StreamingPlatform(
                                    "prime",
                                    "Prime Video",
                                    kotlin.collections.CollectionsKt.listOf(new String[]{"prime", "amazon"}),
                                    R.drawable.bg_platform_prime),
                            new StreamingPlatform(
                                    "appletv",
                                    "Apple TV+",
                                    kotlin.collections.CollectionsKt.listOf(new String[]{"apple", "appletv", "apple tv"}),
                                    R.drawable.bg_platform_appletv),
                            new StreamingPlatform(
                                    "disney",
                                    "Disney+",
                                    kotlin.collections.CollectionsKt.listOf("disney"),
                                    R.drawable.bg_platform_disney),
                            new StreamingPlatform(
                                    "star",
                                    "Star+",
                                    kotlin.collections.CollectionsKt.listOf(new String[]{"star+", "star plus", "starplus"}),
                                    R.drawable.bg_platform_star)});

    /** Palavras-chave para identificar conteúdo infantil */
    public static final List<String> KIDS_KEYWORDS =
            kotlin.collections.CollectionsKt.listOf(
                    new String[]{
                            "infantil",
                            "kids",
                            "crian\u00E7a",
                            "crianca",
                            "desenho",
                            "animacao",
                            "anima\u00E7\u00E3o",
                            "cartoon"});

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StreamingPlatform)) {
            return false;
        }
        StreamingPlatform other = (StreamingPlatform) o;
        // Intrinsics.areEqual treats two nulls as equal, so equals does not throw on null fields,
        // whereas hashCode calls id.hashCode() and keywords.hashCode() directly.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(displayName, other.displayName)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(keywords, other.keywords)) {
            return false;
        }
        return backgroundRes == other.backgroundRes;
    }

    @Override
    public final int hashCode() {
        // Starts from id.hashCode() * 31 and passes it with 31 and displayName to AppLog.addHash.
        // It then adds keywords.hashCode(), multiplies by 31 and adds backgroundRes.
        int result = AppLog.addHash(id.hashCode() * 31, 31, displayName);
        return (keywords.hashCode() + result) * 31 + backgroundRes;
    }

    @Override
    public final String toString() {
        // Builds "StreamingPlatform(id=..., displayName=..., keywords=..., backgroundRes=". The
        // number and the closing ")" are handed to AppLog.appendWithSuffix.
        return AppLog.appendWithSuffix(new StringBuilder("StreamingPlatform(id=").append(id).append(", displayName=")
                .append(displayName).append(", keywords=").append(keywords).append(", backgroundRes="),
                backgroundRes, ")");
    }
}
