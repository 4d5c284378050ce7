/*
 * Judges whether an HTTP answer for a playlist means the account behind it is no longer usable.
 * readBodyText reads a capped slice of the body as text, and isExpiredResponse applies status-code
 * rules, then playlist markers, error keywords, JSON or HTML shape and finally length to that
 * text.
 */
package app.auth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.sequences.Sequence;

public final class PlaylistResponseUtils {
    /**
     * Matched as lower-case substrings, so a stem such as "expirad" also matches longer words that
     * start with it.
     */
    public static final List expiredKeywords = CollectionsKt.listOf(new String[]{"expired", "expirad", "disabled", "banned", "banido", "user not found", "account expired", "invalid username", "invalid password", "unauthorized", "acesso negado", "not active", "inactive", "blocked"});

    public static final String readBodyText(InputStream inputStream, Charset charset) throws IOException {
        // Reads in 8192-byte chunks into an output that starts at 16384 bytes; with full reads, a
        // 70000-byte body stops after eight reads at 65536 bytes and the other 4464 are never
        // read.
        byte[] buffer = new byte[Math.min(8192, 65536)];
        ByteArrayOutputStream output = new ByteArrayOutputStream(Math.min(65536, 16384));
        int i = 0;
        // reads at most 64 KiB of the body
        while (i < 65536) {
            try {
                int read = inputStream.read(buffer, 0, Math.min(buffer.length, 65536 - i));
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
                i += read;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(inputStream, th);
                }
            }
        }
        // The stream is closed on both the normal and the failing path, so the caller need not
        // close it.
        CloseableKt.closeFinally(inputStream, null);
        String text = output.toString(charset.name());
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }

    public static boolean isExpiredResponse(int i, String str) {
        boolean isBlank;
        // These codes count as expired whatever the body says.
        if (i == 401 || i == 410 || i == 403 || i == 404) {
            return true;
        }
        boolean isSuccessStatus = StringsKt.startsWith(String.valueOf(i), "2", false);
        // an empty body with a non-2xx status is not taken as a sign of expiry
        if (!isSuccessStatus && i != 0) {
            isBlank = StringsKt.isBlank(str);
            if (isBlank) {
                return false;
            }
        }
        // Reached by 2xx, by code 0, or by other codes with a non-blank body; here an empty body
        // counts as expired, so 200 with only whitespace returns true.
        String trimmed = StringsKt.trim(str).toString();
        if (trimmed.length() == 0) {
            return true;
        }
        String lowerCase = trimmed.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        boolean hasExtm3u = StringsKt.contains(lowerCase, "#extm3u", false);
        List list = expiredKeywords;
        if (hasExtm3u || StringsKt.contains(lowerCase, "#extinf", false)) {
            // a playlist counts as expired only if it carries an error keyword and has no entries
            boolean hasKeyword = false;
            if (!(list instanceof Collection) || !list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    if (StringsKt.contains(lowerCase, (String) it.next(), false)) {
                        hasKeyword = true;
                        break;
                    }
                }
            }
            // Counts "#extinf" matches; a count wrapping below zero raises ArithmeticException
            // instead of going negative.
            Sequence result = new Regex("#extinf").findAll(trimmed, 0);
            Iterator generatorIterator = result.iterator();
            int i2 = 0;
            while (generatorIterator.hasNext()) {
                generatorIterator.next();
                if (++i2 < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            return hasKeyword && i2 == 0;
        }
        // For text without playlist markers, any keyword alone is enough.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                if (StringsKt.contains(lowerCase, (String) it2.next(), false)) {
                    return true;
                }
            }
        }
        // JSON or HTML answers are not playlists
        if (StringsKt.startsWith(lowerCase, "{", false) || StringsKt.startsWith(lowerCase, "[", false) || StringsKt.contains(lowerCase, "<html", false) || StringsKt.contains(lowerCase, "<!doctype", false)) {
            return true;
        }
        // Short leftover text is taken as an error reply: 200 with body "OK" (2 characters)
        // returns true, while 120 or more characters of other text returns false.
        return trimmed.length() < 120;
    }
}
