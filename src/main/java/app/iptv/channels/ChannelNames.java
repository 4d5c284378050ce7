/*
 * Groups live streams that differ only by a trailing quality tag into one entry per channel name.
 * cleanName strips such tags. groupByName buckets streams by their lowercased cleaned name in
 * first-seen order and picks a preferred stream for each bucket by qualityRank, then channel
 * number. qualitySuffix returns the tag text that cleanName removed, and qualityRank maps it to an
 * index in qualityTags, where lower is better. channelsInGroup re-collects a group's variants from
 * a full catalog and falls back to the group's stored variants.
 */
package app.iptv.channels;

import com.pelmedor.app.iptv.model.LiveStream;

import com.pelmedor.app.iptv.ui.live.ChannelGrouping;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ChannelNames {
    /**
     * The pattern matches, in order: whitespace, one quality tag, an optional plus (ASCII or
     * full-width), an optional digit or superscript-digit run after spaces, underscores or dashes,
     * and the end of the string; for example it matches " HD 2" at the end of "News HD 2".
     * Matching is case-sensitive.
     */
    public static final Regex qualitySuffixRegex = new Regex("\\s+(FULL\\s*HD|FHDR|FHD|UHD|H\\.?265|HEVC|H\\.?264|MPEG-?\\s*4|4K|8K|SD|HDR|HD)(?:\\s*[+\\uff0b])?(?:[\\s_\\-]*[¹²³⁴⁵⁶⁷⁸⁹⁰0-9]+)?\\s*$");
    /**
     * List order sets the rank, with earlier entries better. qualityRank matches by substring, so
     * FHD must come before HD, or an FHD suffix would rank as HD.
     */
    public static final List qualityTags = CollectionsKt.listOf(new String[]{"4K", "UHD", "FHDR", "FHD+", "FHD", "FULL HD", "FULLHD", "H265", "H.265", "HEVC", "HDR", "HD+", "HD", "H264", "H.264", "SD"});

    // Strips trailing quality tags (HD, FHD, 4K, ...), at most three times; keeps the input if nothing would remain.
    public static String cleanName(String str) {
        String trimmed = str != null ? StringsKt.trim(str).toString() : null;
        // A no-break space is turned into a plain space so the regex's \s, which does not match
        // it, sees it as whitespace.
        String name = (trimmed == null ? "" : trimmed).replace((char) 65291, '+');
        Intrinsics.checkNotNullExpressionValue(name, "replace(...)");
        String replace = name.replace((char) 160, ' ');
        Intrinsics.checkNotNullExpressionValue(replace, "replace(...)");
        if (replace.length() == 0) {
            return "";
        }
        String name2 = replace;
        // Each pass removes one trailing tag. For example, "Sport FHD HEVC" loses " HEVC", then "
        // FHD", and the third pass finds no change and stops.
        for (int i = 0; i < 3; i++) {
            Intrinsics.checkNotNullParameter(name2, "input");
            String replaceAll = qualitySuffixRegex.toPattern().matcher(name2).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
            String obj = StringsKt.trim(replaceAll).toString();
            if (Intrinsics.areEqual(obj, name2)) {
                break;
            }
            name2 = obj;
        }
        return name2.length() == 0 ? replace : name2;
    }

    /**
     * Returns each catalog stream whose cleaned name equals the group's base name, ignoring case.
     * Duplicate stream ids are dropped, keeping the first, and the result is sorted by the quality
     * comparator. An empty catalog or no match returns group.variants as is.
     */
    public static List<LiveStream> channelsInGroup(GroupedLiveChannel group, List list) {
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(list, "catalog");
        if (list.isEmpty()) {
            return group.variants;
        }
        String lowerCase = group.baseName.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            if (cleanName(((LiveStream) obj).getName()).equalsIgnoreCase(lowerCase)) {
                arrayList.add(obj);
            }
        }
        if (arrayList.isEmpty()) {
            return group.variants;
        }
        HashSet hashSet = new HashSet();
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : arrayList) {
            // HashSet.add returns false for an id already seen, so only the first stream per id
            // survives.
            if (hashSet.add(((LiveStream) obj2).getStreamId())) {
                arrayList2.add(obj2);
            }
        }
        return CollectionsKt.sortedWith(arrayList2, ChannelGrouping.INSTANCE.qualityComparator());
    }

    /**
     * Builds one GroupedLiveChannel per distinct lowercased cleaned name. Streams whose cleaned
     * name is empty are dropped, and an empty input gives an empty list.
     */
    public static List<GroupedLiveChannel> groupByName(List list) {
        LiveStream liveStream;
        Intrinsics.checkNotNullParameter(list, "channels");
        if (list.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        // The LinkedHashMap keeps the order in which names first appear, which becomes the output
        // order and the fallback numbering.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object obj : list) {
            String lowerCase = cleanName(((LiveStream) obj).getName()).toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (lowerCase.length() != 0) {
                List list2 = (List) linkedHashMap.get(lowerCase);
                if (list2 == null) {
                    list2 = new ArrayList();
                    linkedHashMap.put(lowerCase, list2);
                }
                list2.add(obj);
            }
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(linkedHashMap.entrySet(), 10));
        int i = 0;
        for (Object obj2 : linkedHashMap.entrySet()) {
            int i7 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Map.Entry entry = (Map.Entry) obj2;
            Intrinsics.checkNotNull(entry);
            List list3 = (List) entry.getValue();
            Intrinsics.checkNotNull(list3);
            // Preferred variant: best quality rank first, then lowest channel number.
            Iterator it = list3.iterator();
            if (it.hasNext()) {
                Object next = it.next();
                while (it.hasNext()) {
                    Object next2 = it.next();
                    LiveStream liveStream2 = (LiveStream) next;
                    LiveStream liveStream3 = (LiveStream) next2;
                    // Example: "News FHD" (rank 4) beats "News HD" (rank 12). Two "News HD"
                    // streams numbered 7 and 3 resolve to 3. A missing number counts as
                    // Integer.MAX_VALUE, so numbered streams win.
                    int compare = Intrinsics.compare(qualityRank(liveStream2.getName()), qualityRank(liveStream3.getName()));
                    if (compare == 0) {
                        Integer num = liveStream2.getNum();
                        int intValue = num != null ? num.intValue() : Integer.MAX_VALUE;
                        Integer num2 = liveStream3.getNum();
                        compare = Intrinsics.compare(intValue, num2 != null ? num2.intValue() : Integer.MAX_VALUE);
                    }
                    // Only a strictly better stream replaces the current pick, so on a full tie
                    // the earliest stream stays preferred.
                    if (compare > 0) {
                        next = next2;
                    }
                }
                liveStream = (LiveStream) next;
            } else {
                liveStream = null;
            }
            LiveStream liveStream4 = liveStream;
            if (liveStream4 == null) {
                liveStream4 = (LiveStream) CollectionsKt.first(list3);
            }
            String cleanName = cleanName(liveStream4.getName());
            List i02 = CollectionsKt.sortedWith(list3, ChannelGrouping.INSTANCE.qualityComparator());
            Integer num3 = liveStream4.getNum();
            // displayNum is the preferred stream's own number, or else the group's 1-based
            // position, e.g. 3 for the third name seen.
            arrayList.add(new GroupedLiveChannel(cleanName, i02, liveStream4, num3 != null ? num3.intValue() : i7));
            i = i7;
        }
        return arrayList;
    }

    /**
     * Returns the text cleanName removed from the end of the trimmed name, e.g. "FHD HEVC" for
     * "Sport FHD HEVC". It returns the fixed label "Padrão" when the name is null or blank, or
     * when no tag was stripped.
     */
    public static String qualitySuffix(String str) {
        String hint = str != null ? StringsKt.trim(str).toString() : null;
        if (hint == null) {
            hint = "";
        }
        if (hint.length() == 0) {
            return "Padr\u00e3o";
        }
        String baseName = cleanName(hint);
        // Equality here means cleanName stripped nothing.
        if (baseName.equalsIgnoreCase(hint)) {
            return "Padr\u00e3o";
        }
        // cleanName only swaps characters one for one and cuts from the end, so its result is as
        // long as the prefix of hint it came from.
        String substring = hint.substring(baseName.length());
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        String obj = StringsKt.trim(substring).toString();
        return obj.length() == 0 ? "Padr\u00e3o" : obj;
    }

    // Index of the first quality tag the suffix matches; suffixes matching none rank last.
    public static int qualityRank(String str) {
        // Matching is by uppercase substring, so a suffix "HEVC 2" gets rank 9. "Padrão" and
        // unknown suffixes match no tag and get qualityTags.size(), which is 16.
        String qualitySuffix = qualitySuffix(str);
        Locale locale = Locale.ROOT;
        String upperCase = qualitySuffix.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        Iterator it = qualityTags.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object tag = it.next();
            int i7 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (StringsKt.contains(upperCase, (String) tag, false)) {
                return i;
            }
            i = i7;
        }
        return qualityTags.size();
    }
}
