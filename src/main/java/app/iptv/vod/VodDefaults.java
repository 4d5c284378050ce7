package app.iptv.vod;

import java.util.List;

/**
 * Volatile so writes from one thread are seen by other threads.
 */
public abstract class VodDefaults {
    public static volatile String lastQuery = null;
    public static volatile List defaultList = B4.s_2.f;
    public static volatile List cachedList = B4.s_2.f;
}
