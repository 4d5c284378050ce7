package app.auth;

import kotlin.enums.EnumEntries;

/**
 * Constants appear in SectionType declaration order.
 */
public abstract class ConfigKeys {

    // All SectionType constants, built once from values()
    public static final EnumEntries entries = io.sentry.config.a_2.t(SectionType.values());
}
