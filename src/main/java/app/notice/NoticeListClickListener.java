/*
 * Click handler for a NoticeListActivity: kind 0 closes the screen, and any other kind marks every
 * listed notice as read. The notice ids are merged into a string set in SharedPreferences under a
 * key built from the repository's current key. The adapter's item ids are then added to its
 * in-memory read set and the list is refreshed, so stored and displayed state change together.
 */
package app.notice;

import app.auth.M3URepo;
import app.auth.NoticeReadStore;
import app.auth.NoticeInfo;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import app.player.menu.MediaListAdapter;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.view.View;

import com.pelmedor.app.iptv.ui.notice.NoticeListActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class NoticeListClickListener implements View.OnClickListener {
    public final int kind;
    public final NoticeListActivity activity;

    public NoticeListClickListener(NoticeListActivity noticeListActivity, int kind) {
        this.kind = kind;
        this.activity = noticeListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NoticeListActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // With no notices, the click does nothing and no preferences are read or written.
                if (!activity.notices.isEmpty()) {
                    M3URepo repo = activity.m3uRepo;
                    // m3uRepo and adapter are late-initialised; a click before either is set
                    // throws.
                    if (repo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("m3uRepo");
                        throw null;
                    }
                    Iterable notices = activity.notices;
                    ArrayList noticeIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(notices, 10));
                    for (NoticeInfo notice : (Iterable<NoticeInfo>) notices) {
                        noticeIds.add(notice.id);
                    }
                    NoticeReadStore store = (NoticeReadStore) repo.readStore.getValue();
                    // The stored key is "read_ids_" plus the current key upper-cased under
                    // Locale.ROOT, so it does not depend on the device locale; the write below
                    // builds the same key.
                    String key = repo.currentKey();
                    Locale locale = Locale.ROOT;
                    String upperKey = key.toUpperCase(locale);
                    Intrinsics.checkNotNullExpressionValue(upperKey, "toUpperCase(...)");
                    store.getClass();
                    String readKey = upperKey.toUpperCase(locale);
                    Intrinsics.checkNotNullExpressionValue(readKey, "toUpperCase(...)");
                    String prefKey = "read_ids_".concat(readKey);
                    Set emptySet = SetsKt.emptySet();
                    SharedPreferences prefs = store.prefs;
                    Set<String> stringSet = prefs.getStringSet(prefKey, emptySet);
                    Set storedIds = stringSet != null ? stringSet : emptySet;
                    // The set from getStringSet is copied before adding because SharedPreferences
                    // forbids modifying that instance; ids already present are not duplicated.
                    Set readIds = new LinkedHashSet<>(storedIds);
                    readIds.addAll(noticeIds);
                    SharedPreferences.Editor editor = prefs.edit();
                    String writeKey = upperKey.toUpperCase(locale);
                    Intrinsics.checkNotNullExpressionValue(writeKey, "toUpperCase(...)");
                    // apply() saves asynchronously, so the new set may not be on disk yet when the
                    // list refreshes.
                    editor.putStringSet("read_ids_".concat(writeKey), readIds).apply();
                    MediaListAdapter adapter = activity.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The in-memory read set takes ids from the adapter's own items, not from
                    // activity.notices. notifyDataSetChanged redraws every row before refreshList
                    // runs.
                    Set adapterReadIds = (LinkedHashSet) adapter.readIds;
                    ArrayList items = (ArrayList) adapter.items;
                    ArrayList itemIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (NoticeInfo notice : (ArrayList<NoticeInfo>) items) {
                        itemIds.add(notice.id);
                    }
                    adapterReadIds.addAll(itemIds);
                    adapter.notifyDataSetChanged();
                    activity.refreshList();
                }
                return;
        }
    }
}
