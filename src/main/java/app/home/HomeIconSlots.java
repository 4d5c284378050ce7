/*
 * Every SectionType constant, in declaration order, serves as an icon key.
 */
package app.home;

import app.auth.SectionType;
import kotlin.enums.EnumEntries;

public abstract class HomeIconSlots {
   public static final EnumEntries iconKeys = kotlin.enums.EnumEntriesKt.enumEntries(SectionType.values());
}
