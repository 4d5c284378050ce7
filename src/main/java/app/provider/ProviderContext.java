/*
 * Groups a cache, a store, a ContentResolver and an entry list in final fields set once in the
 * constructor; the entry list is kept as passed, so later changes the caller makes to that
 * ArrayList show through.
 */
package app.provider;

import app.storage.ProviderStore;

import android.content.ContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * 不可变的数据持有者：汇集缓存、存储、ContentResolver 与条目列表。
 */
public final class ProviderContext {

    public final ProviderCache cache;

    public final ProviderStore store;

    public final ContentResolver resolver;

    public final List entries;

    public ProviderContext(ArrayList entries, ProviderCache cache, ProviderStore store, ContentResolver resolver) {
        this.cache = cache;
        this.store = store;
        this.resolver = resolver;
        this.entries = entries;
    }
}
