/*
 * Decides whether content should be hidden under parental control. The PIN flag lives in the
 * private parental_prefs file, and blocking applies only while that flag is on and either of two
 * texts contains an adult keyword.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ParentalGuard {

    public static final List adultKeywords = CollectionsKt.listOf(new String[]{"adult", "adulto", "adultos", "xxx", "18+", "+18", "erotic", "erótico", "porn", "porno", "sex", "sexy", "sexo"});

    public final SharedPreferences prefs;

    public ParentalGuard(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("parental_prefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
    }

    public static boolean containsAdultKeyword(String str) {
        boolean matches;
        if (str == null || StringsKt.isBlank(str)) {
            return false;
        }
        // Lower-cases with Locale.ROOT so matching does not shift with the device language.
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        List list = adultKeywords;
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Plain substring test, so any word holding a keyword matches: "Essex" contains
                // "sex" and returns true.
                matches = StringsKt.contains(lowerCase, (String) it.next(), false);
                if (matches) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isBlocked(String str, String str2) {
        // The PIN check comes first, so with the flag off neither text is examined.
        boolean pinEnabled = isPinEnabled();
        if (!pinEnabled) {
            return false;
        }
        if (!containsAdultKeyword(str)) {
            if (!containsAdultKeyword(str2)) {
                return false;
            }
        }
        return true;
    }

    public final boolean isPinEnabled() {
        // Defaults to true, so blocking is on until pin_enabled is written as false.
        return this.prefs.getBoolean("pin_enabled", true);
    }
}
