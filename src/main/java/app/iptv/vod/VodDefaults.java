/*
 * Keeps three shared volatile statics: a last query, starting as null, and two lists that start
 * empty.
 */
package app.iptv.vod;

import java.util.List;

import kotlin.collections.EmptyList;

public abstract class VodDefaults {
    public static volatile String lastQuery = null;
    public static volatile List defaultList = EmptyList.INSTANCE;
    public static volatile List cachedList = EmptyList.INSTANCE;
}
