/*
 * Runnable that pushes a list into the VOD details screen. Action 0 reveals the cast title and
 * list, gives the cast adapter at most the first ten members and logs their names. Any other
 * action hands the whole list to the filmography adapter. Both paths do nothing once the activity
 * is destroyed.
 */
package app.iptv.vod;

import app.channel.search.ContentAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VodDetailsUpdater implements Runnable {
    public final int action;
    /**
     * Holds cast members for action 0 and the filmography list otherwise; for action 0 each
     * element must be a TmdbCastMember, or the name loop throws ClassCastException.
     */
    public final List cast;
    public final com.pelmedor.app.iptv.ui.vod.VodDetailsActivity activity;

    public VodDetailsUpdater(com.pelmedor.app.iptv.ui.vod.VodDetailsActivity vodDetailsActivity, List list, int i) {
        this.action = i;
        this.activity = vodDetailsActivity;
        this.cast = list;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                com.pelmedor.app.iptv.ui.vod.VodDetailsActivity vodDetailsActivity = this.activity;
                // Skipped when the activity is already destroyed, so a late run touches no dead
                // views.
                if (!vodDetailsActivity.isDestroyed()) {
                    android.view.View view = vodDetailsActivity.tvCastSectionTitle;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvCastSectionTitle");
                        throw null;
                    }
                    // 0 is View.VISIBLE, applied to both the title and the list.
                    view.setVisibility(0);
                    android.view.View view2 = vodDetailsActivity.rvCast;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvCast");
                        throw null;
                    }
                    view2.setVisibility(0);
                    ContentAdapter adapter = vodDetailsActivity.castAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("castAdapter");
                        throw null;
                    }
                    List list = this.cast;
                    // take(10) caps the shown cast: 25 members show 10, and 3 members show all 3;
                    // an empty list leaves the section visible but empty.
                    adapter.items = CollectionsKt.take(list, 10);
                    adapter.notifyDataSetChanged();
                    Iterable shownCast = CollectionsKt.take(list, 10);
                    // The log repeats the same first ten names; collectionSizeOrDefault takes the
                    // list size from that collection.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(shownCast, 10));
                    Iterator it = shownCast.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((com.pelmedor.app.iptv.model.tmdb.TmdbCastMember) it.next()).getName());
                    }
                    android.util.Log.d("VodDetailsActivity", "TMDB elenco exibido: " + arrayList);
                    break;
                }
                break;
            default:
                com.pelmedor.app.iptv.ui.vod.VodDetailsActivity vodDetailsActivity2 = this.activity;
                if (!vodDetailsActivity2.isDestroyed()) {
                    guide.ContentAdapter contentAdapter = vodDetailsActivity2.filmographyAdapter;
                    if (contentAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("filmographyAdapter");
                        throw null;
                    }
                    List filmography = this.cast;
                    // The filmography list is assigned whole, with no cap, and then the adapter
                    // redraws.
                    contentAdapter.items = filmography;
                    contentAdapter.notifyDataSetChanged();
                    break;
                }
                break;
        }
    }
}
