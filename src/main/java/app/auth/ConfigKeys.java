package app.auth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Constants appear in SectionType declaration order.
 */
public abstract class ConfigKeys {

    // All SectionType constants, built once from values()
    public static final EnumEntries entries = EnumEntriesKt.enumEntries(SectionType.values());
}
