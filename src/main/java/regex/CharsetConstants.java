/*
 * Resolves UTF-8 once at class load and keeps it in utf8Charset. Five other standard charsets are
 * looked up and passed to P4.h.d but not stored, and both volatile fields start out null.
 */
package regex;

import java.nio.charset.Charset;

public abstract class CharsetConstants {
    public static volatile Charset cachedCharset;
    public static volatile Charset cachedCharsetVariant;
    public static final Charset utf8Charset;

    static {
        Charset forName = Charset.forName("UTF-8");
        P4.h.d(forName, "forName(...)");
        utf8Charset = forName;
        P4.h.d(Charset.forName("UTF-16"), "forName(...)");
        P4.h.d(Charset.forName("UTF-16BE"), "forName(...)");
        P4.h.d(Charset.forName("UTF-16LE"), "forName(...)");
        P4.h.d(Charset.forName("US-ASCII"), "forName(...)");
        P4.h.d(Charset.forName("ISO-8859-1"), "forName(...)");
    }
}
