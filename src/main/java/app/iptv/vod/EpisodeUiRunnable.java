/*
 * Runs UI updates on an EpisodeActivity with a list prepared elsewhere. Kind 0 shows the cast
 * section with at most ten members and logs their names. Any other kind replaces the filmography
 * adapter's items with the whole list. Both branches check isDestroyed first and do nothing on a
 * destroyed activity, so a run that arrives after destruction touches no views.
 */
package app.iptv.vod;

import android.util.Log;
import android.view.View;

import com.pelmedor.app.iptv.model.tmdb.TmdbCastMember;
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity;

import guide.ContentAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodeUiRunnable implements Runnable {
    public final int kind;
    public final EpisodeActivity activity;

    /**
     * In the default branch this list object itself becomes the adapter's items. Kind 0 gives the
     * adapter the result of take instead.
     */
    public final List items;

    public EpisodeUiRunnable(EpisodeActivity episodeActivity, List list, int i) {
        this.kind = i;
        this.activity = episodeActivity;
        this.items = list;
    }

    @Override
    public final void run() {
        List list;
        List firstN;
        int collectionSizeOrDefault;
        switch (this.kind) {
            case 0:
                EpisodeActivity episodeActivity = this.activity;
                list = this.items;
                if (!episodeActivity.isDestroyed()) {
                    View view = episodeActivity.tvCastSectionTitle;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvCastSectionTitle");
                        throw null;
                    }
                    // 0 is View.VISIBLE. The title and the RecyclerView are both made visible
                    // before the data is set.
                    view.setVisibility(0);
                    View view2 = episodeActivity.rvCast;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvCast");
                        throw null;
                    }
                    view2.setVisibility(0);
                    app.channel.search.ContentAdapter castAdapter = episodeActivity.castAdapter;
                    if (castAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("castAdapter");
                        throw null;
                    }
                    // The adapter and the log line below both use the take(list, 10) result, so they
                    // report the same members.
                    castAdapter.items = CollectionsKt.take(list, 10);
                    castAdapter.notifyDataSetChanged();
                    // take returns the whole list when it has fewer than ten items; for example, a
                    // list of 4 shows and logs 4 names.
                    firstN = CollectionsKt.take(list, 10);
                    // Returns the list's size and serves only as the ArrayList capacity. 10 is the
                    // value used when the argument is not a Collection.
                    collectionSizeOrDefault = CollectionsKt.collectionSizeOrDefault(firstN, 10);

                    ArrayList labels = new ArrayList(collectionSizeOrDefault);
                    Iterator it = firstN.iterator();
                    while (it.hasNext()) {
                        labels.add(((TmdbCastMember) it.next()).getName());
                    }

                    Log.d("EpisodeActivity", "TMDB elenco exibido: " + labels);
                    break;
                }
                break;

            default:
                EpisodeActivity epActivity2 = this.activity;
                list = this.items;
                if (!epActivity2.isDestroyed()) {
                    ContentAdapter contentAdapter = epActivity2.filmographyAdapter;
                    if (contentAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("filmographyAdapter");
                        throw null;
                    }
                    // No limit is applied here, unlike the ten-member cap on the cast.
                    contentAdapter.items = list;
                    contentAdapter.notifyDataSetChanged();
                    break;
                }
                break;
        }
    }
}
