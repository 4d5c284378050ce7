/*
 * Static tables and helpers that reduce channel names to comparable text. normalize folds
 * lowercase accented letters to plain ones, and removeTerms strips listed prefixes or suffixes
 * such as quality tags. tokenize splits on whitespace runs, containsWords tests for a
 * space-bounded word, and containsAny tests for a listed prefix or suffix. The class is abstract
 * and has only static members. Its term lists carry spaces or separators so that a code matches
 * only at the edge of a name.
 */
package app.channel.search;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ChannelNameMatcher {
    public static final Map accentMap;
    /**
     * Each entry holds a space or separator, so "bra " matches "bra sport" as a prefix but not
     * "brasport".
     */
    public static final List brazilTerms = CollectionsKt.listOf(new String[]{"br ", "br:", "br|", "bra ", "brasil ", "brazil ", " br", "|br", " bra", " brasil", " brazil"});
    public static final HashMap similarityCache = new HashMap();
    /**
     * Matches a token made only of digits, such as "24" but not "24h".
     */
    public static final Regex extraTokenRegex = new Regex("^\\d+$");
    /**
     * Word boundaries keep tags from matching inside longer words, so "hdtv" has no match while
     * "globo hd" does.
     */
    public static final Regex preferredRegex = new Regex("\\b(fhd|uhd|4k|hd)\\b");
    /**
     * removeTerms applies each entry once, in list order. For example, "globo fhd" loses " fhd"
     * and becomes "globo".
     */
    public static final List noiseWords = CollectionsKt.listOf(new String[]{" hd+", " fhd", " uhd", " 4k", " sd", " hd", "hd+ ", "fhd ", "uhd ", "4k ", "sd ", "hd "});
    /**
     * Whole-word radio or fm only, so "fmx" does not match.
     */
    public static final Regex restrictedRegex = new Regex("\\b(radio|fm)\\b");
    /**
     * Matches sd only as a whole word, so "sdtv" does not.
     */
    public static final Regex excludedRegex = new Regex("\\bsd\\b");
    /**
     * Country and language codes at either edge of a name. The attached space makes "us " match
     * "us news" but not "usa news".
     */
    public static final List foreignTerms = CollectionsKt.listOf(new String[]{"pt ", "pt: ", "pt|", "arg ", "ar ", "col ", "co ", "mex ", "mx ", "esp ", "es ", "uk ", "us ", "usa ", "eua ", "bol ", "per ", "ury ", "uru ", "pry ", "par ", "chl ", "chi ", "ven ", "ecu ", "que ", "fra ", "deu ", "ita ", "it ", "por ", "angola ", "moz ", " pt", "|pt", " arg", " col", " mex", " esp", " uk", " us", " usa", " eua", " bol", " per", " uru", " par", " chi", " ven", " ecu", " fra", " ita", " por"});
    /**
     * Glued names paired with their spaced forms, such as "tvglobo" to "tv globo".
     */
    public static final List replacements = CollectionsKt.listOf(new Pair[]{new Pair("recordtv", "record tv"), new Pair("tvrecord", "tv record"), new Pair("bandnews", "band news"), new Pair("bandbase", "band base"), new Pair("bandsports", "band sports"), new Pair("bandesports", "band esports"), new Pair("globonews", "globo news"), new Pair("tvglobo", "tv globo"), new Pair("tvband", "tv band"), new Pair("tvcultura", "tv cultura"), new Pair("tvcultiva", "tv cultiva"), new Pair("tvenativa", "tv enativa"), new Pair("tvenativo", "tv enativo"), new Pair("sportv", "sport tv"), new Pair("cazetv", "caze tv"), new Pair("cnnbrasil", "cnn brasil"), new Pair("cnninternacional", "cnn internacional"), new Pair("tvgazeta", "tv gazeta"), new Pair("tvbrasil", "tv brasil"), new Pair("tvescolar", "tv escolar"), new Pair("tvsenado", "tv senado"), new Pair("tvcamara", "tv camara"), new Pair("tvjustica", "tv justica"), new Pair("rede21", "rede 21"), new Pair("rede24", "rede 24"), new Pair("canal24", "canal 24"), new Pair("ondobrasil", "ondo brasil")});
    /**
     * Short forms read by AliasMapper, and both map to "globo".
     */
    public static final Map channelAliasMap = MapsKt.mapOf(new Pair("gb", "globo"), new Pair("glb", "globo"));
    /**
     * One or more whitespace characters, so a run of spaces counts as a single separator.
     */
    public static final Regex separatorRegex = new Regex("\\s+");

    static {
        // Only lowercase letters are keys, so an uppercase accented letter such as "É" passes
        // through normalize unchanged.
        Pair pair = new Pair('á', 'a');
        Pair pair2 = new Pair('à', 'a');
        Pair pair3 = new Pair('â', 'a');
        Pair pair4 = new Pair('ã', 'a');
        Pair pair5 = new Pair('ä', 'a');
        Pair pair6 = new Pair('å', 'a');
        Pair pair7 = new Pair('é', 'e');
        Pair pair8 = new Pair('è', 'e');
        Pair pair9 = new Pair('ê', 'e');
        Pair pair10 = new Pair('ë', 'e');
        Pair pair11 = new Pair('í', 'i');
        Pair pair12 = new Pair('ì', 'i');
        Pair pair13 = new Pair('î', 'i');
        Pair pair14 = new Pair('ï', 'i');
        Pair pair15 = new Pair('ó', 'o');
        Pair pair16 = new Pair('ò', 'o');
        Pair pair17 = new Pair('ô', 'o');
        Pair pair18 = new Pair('õ', 'o');
        Pair pair19 = new Pair('ö', 'o');
        Pair pair20 = new Pair('ú', 'u');
        Pair pair21 = new Pair('ù', 'u');
        Pair pair22 = new Pair('û', 'u');
        Pair pair23 = new Pair('ü', 'u');
        Pair pair24 = new Pair('ç', 'c');
        Pair pair25 = new Pair('ñ', 'n');
        Pair pair26 = new Pair('ý', 'y');
        accentMap = MapsKt.mapOf(pair, pair2, pair3, pair4, pair5, pair6, pair7, pair8, pair9, pair10, pair11, pair12, pair13, pair14, pair15, pair16, pair17, pair18, pair19, pair20, pair21, pair22, pair23, pair24, pair25, pair26, new Pair('ÿ', 'y'));
    }

    /**
     * Only the first occurrence is checked, case-sensitively, and it needs a space or a string
     * edge on both sides. For "globonews globo" and "globo", the match at 0 is followed by "n", so
     * the result is false even though a later "globo" stands alone. An empty word gives false.
     */
    public static boolean containsWords(String str, String word) {
        char c;
        if (word.length() == 0) {
            return false;
        }
        int index = StringsKt.indexOf(str, word, 0, false);
        if (index < 0) {
            return false;
        }
        if (index == 0) {
            c = ' ';
        } else {
            c = str.charAt(index - 1);
        }
        // length is the index just past the match, and reaching the end of str counts as a
        // following space.
        int length = word.length() + index;
        return c == ' ' && (length >= str.length() ? ' ' : str.charAt(length)) == ' ';
    }

    /**
     * True when any entry is a case-sensitive prefix or suffix of str, and an empty list gives
     * false. For example, "uk news" matches "uk ".
     */
    public static boolean containsAny(String str, List list) {
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String affix = (String) it.next();
                if (StringsKt.startsWith(str, affix, false) || StringsKt.endsWith(str, affix, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each char is looked up in accentMap and either replaced or copied, so the length never
     * changes: "ação" becomes "acao".
     */
    public static String normalize(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            Character replacement = (Character) accentMap.get(Character.valueOf(charAt));
            sb.append(replacement != null ? replacement.charValue() : charAt);
        }
        String normalized = sb.toString();
        Intrinsics.checkNotNullExpressionValue(normalized, "toString(...)");
        return normalized;
    }

    /**
     * Each affix is tried once, in list order, prefix before suffix, on the already shortened
     * string, and an earlier affix is not retried. With noiseWords, "hd globo hd" loses " hd" at
     * the end, then "hd " at the start, and ends as "globo".
     */
    public static String removeTerms(String str, List list) {
        Iterator it = list.iterator();
        String result = str;
        while (it.hasNext()) {
            String affix = (String) it.next();
            if (StringsKt.startsWith(result, affix, false)) {
                result = result.substring(affix.length());
                Intrinsics.checkNotNullExpressionValue(result, "substring(...)");
            } else if (StringsKt.endsWith(result, affix, false)) {
                result = result.substring(0, result.length() - affix.length());
                Intrinsics.checkNotNullExpressionValue(result, "substring(...)");
            }
        }
        return result;
    }

    /**
     * Empty pieces appear where str starts or ends with whitespace and are dropped, so "  tv globo
     * " yields ["tv", "globo"].
     */
    public static ArrayList tokenize(String str) {
        Iterable parts = separatorRegex.split(str, 0);
        ArrayList arrayList = new ArrayList();
        for (Object part : parts) {
            if (((String) part).length() > 0) {
                arrayList.add(part);
            }
        }
        return arrayList;
    }
}
