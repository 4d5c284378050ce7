/*
 * Handles three buttons on an EpisodeActivity, chosen by kind. Kind 0 plays the first episode of
 * the first listed season. Kind 1 resumes the last watched episode recorded by the favorites
 * manager. Any other kind toggles the series in the stored favorites set. The first two read the
 * seriesInfo episode map, which is keyed by season strings, together with seasonKeys, and return
 * without acting when any piece is missing. The toggle writes the preference set, refreshes the
 * favorite button and shows a toast saying whether the series was added or removed.
 */
package app.iptv.vod;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.auth.EpisodeProgressRef;

import com.pelmedor.app.iptv.model.SeriesEpisodeInfo;
import com.pelmedor.app.iptv.model.SeriesInfo;
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity;

import com.pelmedor.app.iptv.data.FavoritesManager;

import sorting.NumberedSelector;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodeClickListener implements View.OnClickListener {
    public final int kind;
    public final EpisodeActivity activity;

    public EpisodeClickListener(EpisodeActivity episodeActivity, int i) {
        this.kind = i;
        this.activity = episodeActivity;
    }

    @Override
    public final void onClick(View view) {
        Set<String> mutableSet;
        // This flag is reused: in kind 0 it marks a non-empty sorted season, and in the default
        // branch it marks that the id was added rather than removed.
        boolean flag = false;
        switch (this.kind) {
            case 0:
                EpisodeActivity episodeActivity = this.activity;
                Intrinsics.checkNotNullParameter(episodeActivity, "this$0");
                SeriesInfo seriesInfo = episodeActivity.seriesInfo;
                if (seriesInfo != null) {
                    Map<String, List<SeriesEpisodeInfo>> episodes = seriesInfo.getEpisodes();
                    if (episodes != null && !episodeActivity.seasonKeys.isEmpty()) {
                        // Only the first entry of seasonKeys is used, so the order of seasonKeys
                        // decides which season plays. A missing map entry gives null, and the
                        // click then does nothing.
                        List<SeriesEpisodeInfo> list = episodes.get(episodeActivity.seasonKeys.get(0));
                        List sortedBy = list != null ? CollectionsKt.sortedWith(list, new NumberedSelector(13)) : null;
                        if (sortedBy != null) {
                            if (!sortedBy.isEmpty()) {
                                flag = true;
                            }
                            if (flag) {
                                // Plays the element at position 0 of the sorted list, passing
                                // index 0 and true.
                                episodeActivity.playEpisode((SeriesEpisodeInfo) sortedBy.get(0), 0, true);
                                return;
                            }
                        }
                    }
                }
                break;
            case 1:
                EpisodeActivity episodeActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(episodeActivity2, "this$0");
                FavoritesManager favoritesManager = episodeActivity2.favoritesManager;
                if (favoritesManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("favoritesManager");
                    throw null;
                }
                // A null result means nothing is recorded for this seriesId, and the click does
                // nothing.
                EpisodeProgressRef episodeProgressRef = favoritesManager.getLastWatched(episodeActivity2.seriesId);
                if (episodeProgressRef != null) {
                    SeriesInfo seriesInfo2 = episodeActivity2.seriesInfo;
                    if (seriesInfo2 != null) {
                        Map<String, List<SeriesEpisodeInfo>> episodes2 = seriesInfo2.getEpisodes();
                        if (episodes2 != null) {
                            // The lookup key is the decimal season number; for example, a recorded
                            // season 2 looks up "2". A key absent from the map ends the click
                            // silently.
                            String seasonKey = String.valueOf(episodeProgressRef.season);
                            List<SeriesEpisodeInfo> list2 = episodes2.get(seasonKey);
                            if (list2 != null) {
                                List sortedBy2 = CollectionsKt.sortedWith(list2, new NumberedSelector(10));
                                Iterator it = sortedBy2.iterator();
                                SeriesEpisodeInfo seriesEpisodeInfo = null;
                                while (it.hasNext()) {
                                    Object next = it.next();
                                    SeriesEpisodeInfo seriesEpisodeInfo2 = (SeriesEpisodeInfo) next;
                                    Integer episodeNum = seriesEpisodeInfo2.getEpisodeNum();
                                    // An episode with a null episodeNum counts as 0, so it matches
                                    // only a recorded episode of 0. The first match in sorted
                                    // order wins.
                                    if ((episodeNum != null ? episodeNum.intValue() : 0) == episodeProgressRef.episode) {
                                        seriesEpisodeInfo = seriesEpisodeInfo2;
                                        break;
                                    }
                                }
                                SeriesEpisodeInfo seriesEpisodeInfo3 = seriesEpisodeInfo;
                                if (seriesEpisodeInfo3 == null) {
                                    break;
                                } else {
                                    // The index passed to playEpisode is the found episode's
                                    // position in the sorted list. Because the episode was taken
                                    // from that list, indexOf finds it, and the fallback to 0 is
                                    // only a guard.
                                    int indexOf = sortedBy2.indexOf(seriesEpisodeInfo3);
                                    if (indexOf < 0) {
                                        indexOf = 0;
                                    }
                                    // If seasonKeys does not contain the season key, the first
                                    // season is selected instead. selectSeason runs before
                                    // playEpisode.
                                    int indexOf2 = episodeActivity2.seasonKeys.indexOf(seasonKey);
                                    episodeActivity2.selectSeason(indexOf2 >= 0 ? indexOf2 : 0);
                                    episodeActivity2.playEpisode(seriesEpisodeInfo3, indexOf, false);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            default:
                EpisodeActivity episodeActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(episodeActivity3, "this$0");
                FavoritesManager favoritesManager2 = episodeActivity3.favoritesManager;
                if (favoritesManager2 != null) {
                    int seriesId = episodeActivity3.seriesId;
                    EmptySet emptySet = EmptySet.INSTANCE;
                    SharedPreferences sharedPreferences = (SharedPreferences) favoritesManager2.prefs;
                    Set<String> stringSet = sharedPreferences.getStringSet("favorite_series_ids", emptySet);
                    if (stringSet != null) {
                        // The stored set is copied into a new LinkedHashSet because the set
                        // returned by getStringSet must not be modified in place. The copy is what
                        // gets written back.
                        mutableSet = new LinkedHashSet<>(stringSet);
                    } else {
                        mutableSet = new LinkedHashSet<>();
                    }
                    String idKey = String.valueOf(seriesId);
                    // Toggles membership. For example, with {"5"} stored and seriesId 5, the set
                    // becomes empty, flag stays false and the toast says "Removido dos favoritos".
                    if (mutableSet.contains(idKey)) {
                        mutableSet.remove(idKey);
                    } else {
                        mutableSet.add(idKey);
                        flag = true;
                    }
                    // apply() updates the in-memory preferences before returning and writes them
                    // to disk in the background.
                    sharedPreferences.edit().putStringSet("favorite_series_ids", mutableSet).apply();
                    episodeActivity3.updateFavoriteButton();
                    String message = flag ? "Adicionado aos favoritos" : "Removido dos favoritos";
                    Toast.makeText(episodeActivity3, message, 0).show();
                    return;
                }
                // Reached only when favoritesManager is null; it throws the lateinit exception
                // instead of toggling.
                Intrinsics.throwUninitializedPropertyAccessException("favoritesManager");
                throw null;
        }
    }
}
