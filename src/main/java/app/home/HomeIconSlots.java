package app.home;

import app.auth.SectionType;
import enums.EnumEntries;

public abstract class HomeIconSlots {
   /**
    * Computed once at class initialization from every SectionType value.
    */
   public static final EnumEntries iconKeys = io.sentry.config.a_2.t(SectionType.values());
}
