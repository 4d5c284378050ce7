package app.channel.search;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ChannelNameUtils {
    public static final Map accentMap;
    /**
     * Leading forms ("br ") and trailing forms (" br") are both listed, because matching tests
     * each affix against both ends.
     */
    public static final List brazilPrefixes = B4.k_2.T(new String[]{"br ", "br:", "br|", "bra ", "brasil ", "brazil ", " br", "|br", " bra", " brasil", " brazil"});
    public static final HashMap cache = new HashMap();
    public static final X4.g_2 numberPattern = new X4.g_2("^\\d+$");
    public static final X4.g_2 qualityPattern = new X4.g_2("\\b(fhd|uhd|4k|hd)\\b");
    /**
     * stripAffixes applies each entry once, in list order. For example, "globo fhd" loses " fhd"
     * and becomes "globo".
     */
    public static final List qualitySuffixes = B4.k_2.T(new String[]{" hd+", " fhd", " uhd", " 4k", " sd", " hd", "hd+ ", "fhd ", "uhd ", "4k ", "sd ", "hd "});
    public static final X4.g_2 radioPattern = new X4.g_2("\\b(radio|fm)\\b");
    public static final X4.g_2 sdPattern = new X4.g_2("\\bsd\\b");
    public static final List prefixes = B4.k_2.T(new String[]{"pt ", "pt: ", "pt|", "arg ", "ar ", "col ", "co ", "mex ", "mx ", "esp ", "es ", "uk ", "us ", "usa ", "eua ", "bol ", "per ", "ury ", "uru ", "pry ", "par ", "chl ", "chi ", "ven ", "ecu ", "que ", "fra ", "deu ", "ita ", "it ", "por ", "angola ", "moz ", " pt", "|pt", " arg", " col", " mex", " esp", " uk", " us", " usa", " eua", " bol", " per", " uru", " par", " chi", " ven", " ecu", " fra", " ita", " por"});
    public static final List channelAliases = B4.k_2.T(new A4.g_2[]{new A4.g_2("recordtv", "record tv"), new A4.g_2("tvrecord", "tv record"), new A4.g_2("bandnews", "band news"), new A4.g_2("bandbase", "band base"), new A4.g_2("bandsports", "band sports"), new A4.g_2("bandesports", "band esports"), new A4.g_2("globonews", "globo news"), new A4.g_2("tvglobo", "tv globo"), new A4.g_2("tvband", "tv band"), new A4.g_2("tvcultura", "tv cultura"), new A4.g_2("tvcultiva", "tv cultiva"), new A4.g_2("tvenativa", "tv enativa"), new A4.g_2("tvenativo", "tv enativo"), new A4.g_2("sportv", "sport tv"), new A4.g_2("cazetv", "caze tv"), new A4.g_2("cnnbrasil", "cnn brasil"), new A4.g_2("cnninternacional", "cnn internacional"), new A4.g_2("tvgazeta", "tv gazeta"), new A4.g_2("tvbrasil", "tv brasil"), new A4.g_2("tvescolar", "tv escolar"), new A4.g_2("tvsenado", "tv senado"), new A4.g_2("tvcamara", "tv camara"), new A4.g_2("tvjustica", "tv justica"), new A4.g_2("rede21", "rede 21"), new A4.g_2("rede24", "rede 24"), new A4.g_2("canal24", "canal 24"), new A4.g_2("ondobrasil", "ondo brasil")});
    public static final Map channelAliasMap = B4.v_2.P(new A4.g_2("gb", "globo"), new A4.g_2("glb", "globo"));
    public static final X4.g_2 whitespacePattern = new X4.g_2("\\s+");

    static {
        // Only lowercase accented letters are mapped; uppercase ones such as 'É' pass through
        // unchanged.
        A4.g_2 pair = new A4.g_2('á', 'a');
        A4.g_2 pair2 = new A4.g_2('à', 'a');
        A4.g_2 pair3 = new A4.g_2('â', 'a');
        A4.g_2 pair4 = new A4.g_2('ã', 'a');
        A4.g_2 pair5 = new A4.g_2('ä', 'a');
        A4.g_2 pair6 = new A4.g_2('å', 'a');
        A4.g_2 pair7 = new A4.g_2('é', 'e');
        A4.g_2 pair8 = new A4.g_2('è', 'e');
        A4.g_2 pair9 = new A4.g_2('ê', 'e');
        A4.g_2 pair10 = new A4.g_2('ë', 'e');
        A4.g_2 pair11 = new A4.g_2('í', 'i');
        A4.g_2 pair12 = new A4.g_2('ì', 'i');
        A4.g_2 pair13 = new A4.g_2('î', 'i');
        A4.g_2 pair14 = new A4.g_2('ï', 'i');
        A4.g_2 pair15 = new A4.g_2('ó', 'o');
        A4.g_2 pair16 = new A4.g_2('ò', 'o');
        A4.g_2 pair17 = new A4.g_2('ô', 'o');
        A4.g_2 pair18 = new A4.g_2('õ', 'o');
        A4.g_2 pair19 = new A4.g_2('ö', 'o');
        A4.g_2 pair20 = new A4.g_2('ú', 'u');
        A4.g_2 pair21 = new A4.g_2('ù', 'u');
        A4.g_2 pair22 = new A4.g_2('û', 'u');
        A4.g_2 pair23 = new A4.g_2('ü', 'u');
        A4.g_2 pair24 = new A4.g_2('ç', 'c');
        A4.g_2 pair25 = new A4.g_2('ñ', 'n');
        A4.g_2 pair26 = new A4.g_2('ý', 'y');
        accentMap = B4.v_2.P(pair, pair2, pair3, pair4, pair5, pair6, pair7, pair8, pair9, pair10, pair11, pair12, pair13, pair14, pair15, pair16, pair17, pair18, pair19, pair20, pair21, pair22, pair23, pair24, pair25, pair26, new A4.g_2('ÿ', 'y'));
    }

    /**
     * Word boundaries are spaces only, and the string's start and end count as spaces; ':' or '|'
     * do not. Only the match at the returned index is checked, and no later occurrence is searched
     * for.
     */
    public static boolean containsWholeWord(String str, String word) {
        char c;
        // An empty word never matches.
        if (word.length() == 0) {
            return false;
        }
        int index = X4.j_2.m0(str, word, 0, false, 6);
        if (index < 0) {
            return false;
        }
        if (index == 0) {
            c = ' ';
        } else {
            c = str.charAt(index - 1);
        }
        int length = word.length() + index;
        // For "tv globo" and "globo", the match at index 3 has ' ' before it and the end after it,
        // so it counts. In "globonews" the following 'n' rejects it.
        return c == ' ' && (length >= str.length() ? ' ' : str.charAt(length)) == ' ';
    }

    public static boolean startsOrEndsWithAny(String str, List list) {
        // list is always a Collection, so this only skips empty lists; an empty list gives false.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String affix = (String) it.next();
                // Returns true at the first affix that matches either test.
                if (X4.r_2.e0(str, affix, false) || X4.r_2.Y(str, affix, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps one char to one char, so the length is kept, for example "são" to "sao".
     */
    public static String normalizeAccents(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            Character replacement = (Character) accentMap.get(Character.valueOf(charAt));
            sb.append(replacement != null ? replacement.charValue() : charAt);
        }
        String normalized = sb.toString();
        P4.h.d(normalized, "toString(...)");
        return normalized;
    }

    /**
     * Each affix is tried once, in list order, against the already shortened string. A match at
     * the front removes that many chars from the start; otherwise a match at the end removes them
     * from the end.
     */
    public static String stripAffixes(String str, List list) {
        Iterator it = list.iterator();
        String result = str;
        while (it.hasNext()) {
            String affix = (String) it.next();
            if (X4.r_2.e0(result, affix, false)) {
                result = result.substring(affix.length());
                P4.h.d(result, "substring(...)");
            } else if (X4.r_2.Y(result, affix, false)) {
                result = result.substring(0, result.length() - affix.length());
                P4.h.d(result, "substring(...)");
            }
        }
        return result;
    }

    public static ArrayList splitWords(String str) {
        Iterable parts = whitespacePattern.e(str);
        ArrayList arrayList = new ArrayList();
        for (Object part : parts) {
            // Empty pieces are dropped, so the result holds only non-empty strings.
            if (((String) part).length() > 0) {
                arrayList.add(part);
            }
        }
        return arrayList;
    }
}
