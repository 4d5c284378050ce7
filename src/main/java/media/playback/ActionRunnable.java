/*
 * Runs one deferred action, picked by kind, on a target object with data as its argument, and is
 * built to be posted to a handler or the main thread. Kinds 10 and 13 fill the series and movie
 * detail screens from a loaded response, start a coroutine in the activity's lifecycle scope to
 * load the cast, and hide the loading overlay. Kind 14 ends a failed series load. Kinds 11 and 12
 * move focus into a RecyclerView, kind 8 recolours an error text, and kind 17 decides whether
 * stalled playback gets reloaded. Any other kind does nothing.
 */
package media.playback;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelmedor.app.iptv.model.SeriesEpisodeInfo;
import com.pelmedor.app.iptv.model.SeriesInfo;
import com.pelmedor.app.iptv.model.SeriesInfoData;
import com.pelmedor.app.iptv.model.VodInfo;
import com.pelmedor.app.iptv.model.VodInfoData;
import com.pelmedor.app.iptv.ui.settings.SettingsActivity;
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity;
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity;

import category.CategoryAdapter;
import com.pelmedor.app.databinding.ActivityVodBrowserBinding;
import app.playback.PlaybackRetryPolicy;
import sorting.NumberedSelector;
import app.iptv.vod.MovieCastLoader;
import app.iptv.vod.SeriesCastLoader;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; a value with no case makes run return without doing anything.
     */
    public final int kind;
    /**
     * Object the action works on; its runtime type must match the cast made by the chosen kind, or
     * run throws ClassCastException.
     */
    public final Object target;
    /**
     * Argument for the action, also cast per kind; for kind 17 it is the callback that restarts
     * the same URL.
     */
    public final Object data;

    /**
     * The parameter order (target, kind, data) differs from the field order, so callers must pass
     * the kind second.
     */
    public ActionRunnable(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        // Scratch values shared by several kinds. zero becomes the fallback position in kind 12
        // and the duration in seconds in kind 13.
        int one = 1;
        View view = null;
        int zero = 0;
        // Each kind runs a different deferred action on target, using data as its argument.
        switch (kind) {
            case 8: {
                int i = SettingsActivity.stateFlag;
                // The Kotlin intrinsic throws a NullPointerException naming the captured parameter
                // if it is null, before any cast value is used.
                Intrinsics.checkNotNullParameter((TextView) this.target, "$tvError");
                Intrinsics.checkNotNullParameter((SettingsActivity) this.data, "this$0");
                SettingsActivity this$0 = (SettingsActivity) this.data;
                TextView tvError = (TextView) this.target;
                // The colour comes from the settings activity's theme, so the error text follows
                // the current theme.
                tvError.setTextColor(ThemeColors.resolveTextColor(this$0));
                return;
            }
            case 10: {
                EpisodeActivity episodeActivity = (EpisodeActivity) this.target;
                // A response that arrives after the activity is destroyed is dropped whole, so no
                // view is touched and Glide.with is never called on a destroyed activity, which
                // Glide rejects.
                if (!episodeActivity.isDestroyed()) {
                    SeriesInfo response = (SeriesInfo) this.data;
                    SeriesInfoData info = response.getInfo();
                    // Only the header fields depend on info; the episode map below is still
                    // handled when info is null.
                    if (info != null) {
                        TextView textView = episodeActivity.tvSeriesTitle;
                        if (textView == null) {
                            // The views are lateinit properties, so an unbound view throws here;
                            // the throw null that follows is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("tvSeriesTitle");
                            throw null;
                        }
                        String name = info.getName();
                        // A missing name falls back to the activity's seriesName.
                        if (name == null) {
                            name = episodeActivity.seriesName;
                        }
                        textView.setText(name);
                        TextView textView2 = episodeActivity.tvSeriesSynopsis;
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvSeriesSynopsis");
                            throw null;
                        }
                        CharSequence plot = info.getPlot();
                        // With no plot, the synopsis view gets its own current text back, so
                        // earlier text stays.
                        if (plot == null) {
                            TextView textView3 = episodeActivity.tvSeriesSynopsis;
                            if (textView3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvSeriesSynopsis");
                                throw null;
                            }
                            plot = textView3.getText();
                        }
                        textView2.setText(plot);
                        String cast = info.getCast();
                        // The cast label changes only when cast is non-empty; otherwise it keeps
                        // whatever it showed before.
                        if (cast != null && cast.length() != 0) {
                            TextView textView4 = episodeActivity.tvCastLabel;
                            if (textView4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvCastLabel");
                                throw null;
                            }
                            StringBuilder sb = new StringBuilder("Elenco: ");
                            sb.append(info.getCast());
                            textView4.setText(sb.toString());
                        }
                        List<String> backdropPath = info.getBackdropPath();
                        // Only the first backdrop path is used, and the literal "None" counts as
                        // no backdrop.
                        String backdrop = backdropPath != null ? (String) CollectionsKt.firstOrNull(backdropPath) : null;
                        if (backdrop == null || backdrop.equals("None")) {
                            backdrop = null;
                        }
                        if (backdrop != null && backdrop.length() != 0) {
                            // The path is appended to a fixed image base URL, so a path such as
                            // "/abc.jpg" becomes that base followed by "/abc.jpg".
                            String full = "https://image.tmdb.org/t/p/w780".concat(backdrop);
                            RequestBuilder request = Glide.with(episodeActivity)
                                    .load(full).centerCrop();
                            ImageView imageView = episodeActivity.ivBackgroundPoster;
                            if (imageView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ivBackgroundPoster");
                                throw null;
                            }
                            request.into(imageView);
                        }
                        String cover = info.getCover();
                        // Unlike the backdrop, the cover value is loaded exactly as given, with no
                        // prefix.
                        if (cover != null && cover.length() != 0) {
                            RequestBuilder coverRequest = Glide
                                    .with(episodeActivity).load(cover).centerCrop();
                            ImageView imageView2 = episodeActivity.ivSeriesPoster;
                            if (imageView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ivSeriesPoster");
                                throw null;
                            }
                            coverRequest.into(imageView2);
                        }
                    }
                    Map<String, List<SeriesEpisodeInfo>> episodes = response.getEpisodes();
                    // A null or empty map shows only a no-episodes message; the season list, cast
                    // loading and onSeriesLoaded are skipped, but the overlay is still hidden
                    // below.
                    if (episodes == null || episodes.isEmpty()) {
                        TextView textView5 = episodeActivity.tvSeriesInfo;
                        if (textView5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvSeriesInfo");
                            throw null;
                        }
                        textView5.setText("Nenhum episódio disponível");
                    } else {
                        Set<String> keySet = episodes.keySet();
                        // Season keys are ordered by the NumberedSelector comparator and stored on
                        // the activity, so the season count and the labels follow this order.
                        List seasonKeys = CollectionsKt.sortedWith(keySet, new NumberedSelector(14));
                        episodeActivity.seasonKeys = seasonKeys;
                        // One label per key, in the same order, so key "2" becomes "Temporada 2";
                        // the list is sized in advance from the key count.
                        java.util.ArrayList seasonLabels = new java.util.ArrayList(CollectionsKt.collectionSizeOrDefault(seasonKeys, 10));
                        Iterator it = seasonKeys.iterator();
                        while (it.hasNext()) {
                            seasonLabels.add("Temporada " + ((String) it.next()));
                        }
                        Iterator<List<SeriesEpisodeInfo>> eps = episodes.values().iterator();
                        // The total adds up the episodes of every season, so seasons with 8 and 10
                        // episodes give "2 temporadas • 18 episódios".
                        int totalEpisodes = 0;
                        while (eps.hasNext()) {
                            totalEpisodes += eps.next().size();
                        }
                        TextView textView6 = episodeActivity.tvSeriesInfo;
                        if (textView6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvSeriesInfo");
                            throw null;
                        }
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(episodeActivity.seasonKeys.size());
                        sb2.append(" temporadas • ");
                        sb2.append(totalEpisodes);
                        sb2.append(" episódios");
                        textView6.setText(sb2.toString());
                        CategoryAdapter seasonAdapter = episodeActivity.seasonAdapter;
                        if (seasonAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("seasonAdapter");
                            throw null;
                        }
                        // The adapter gets the new labels and a full refresh before
                        // selectSeason(0) picks the first season in sorted order.
                        seasonAdapter.data = seasonLabels;
                        seasonAdapter.notifyDataSetChanged();
                        episodeActivity.selectSeason(0);
                        String castQuery;
                        // The cast query uses the name from the response when there is one,
                        // otherwise the activity's seriesName.
                        if (info == null || (castQuery = info.getName()) == null) {
                            castQuery = episodeActivity.seriesName;
                        }
                        Log.d("EpisodeActivity", "loadCastFromTmdb chamado: '" + castQuery + "'");
                        // The lifecycle scope cancels the cast loader when the activity is
                        // destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(episodeActivity), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT, new SeriesCastLoader(castQuery, episodeActivity, null));
                        episodeActivity.onSeriesLoaded();
                    }
                    View overlay = episodeActivity.loadingOverlay;
                    if (overlay == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingOverlay");
                        throw null;
                    }
                    // 8 is View.GONE, so the overlay also leaves the layout.
                    overlay.setVisibility(8);
                }
                return;
            }
            case 11: {
                Ref.ObjectRef target = (Ref.ObjectRef) this.target;
                Intrinsics.checkNotNullParameter(target, "$target");
                RecyclerView recyclerView = (RecyclerView) this.data;
                Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
                // A holder exists only if position 0 is already laid out; otherwise this returns
                // null.
                RecyclerView.ViewHolder holder2 = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder2 != null) {
                    view = holder2.itemView;
                }
                // The shared reference gets the first item view, or null, so the caller can see
                // what received focus.
                target.element = view;
                if (view != null) {
                    view.requestFocus();
                } else {
                    // With no first item bound, the list itself takes focus.
                    recyclerView.requestFocus();
                }
                return;
            }
            case 12: {
                // The fully qualified name is needed because the imported CategoryAdapter is a
                // different class.
                categories.CategoryAdapter categoryAdapter = (categories.CategoryAdapter) this.target;
                Intrinsics.checkNotNullParameter(categoryAdapter, "$categoryAdapter");
                ActivityVodBrowserBinding binding = (ActivityVodBrowserBinding) this.data;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                int pos = categoryAdapter.selectedPosition;
                // A negative selected position falls back to 0, so -1 focuses the first row and 3
                // focuses row 3.
                int safePos = pos >= 0 ? pos : zero;
                RecyclerView recyclerView2 = (RecyclerView) binding.rvCategories;
                RecyclerView.ViewHolder holder3 = recyclerView2.findViewHolderForAdapterPosition(safePos);
                View itemView = holder3 != null ? holder3.itemView : null;
                if (itemView != null) {
                    itemView.requestFocus();
                } else {
                    // If that row is not laid out, focus goes to the list as a whole.
                    recyclerView2.requestFocus();
                }
                return;
            }
            case 13: {
                VodDetailsActivity vodDetailsActivity = (VodDetailsActivity) this.target;
                if (!vodDetailsActivity.isDestroyed()) {
                    VodInfo responseData = (VodInfo) this.data;
                    VodInfoData info2 = responseData.getInfo();
                    if (info2 != null) {
                        TextView textView7 = vodDetailsActivity.tvTitle;
                        if (textView7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                            throw null;
                        }
                        // The title is taken from name, then title, then the activity's vodName,
                        // whichever is first non-null.
                        String title = info2.getName();
                        if (title == null) {
                            title = info2.getTitle();
                            if (title == null) {
                                title = vodDetailsActivity.vodName;
                            }
                        }
                        textView7.setText(title);
                        TextView textView8 = vodDetailsActivity.tvSynopsis;
                        if (textView8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvSynopsis");
                            throw null;
                        }
                        String plot2 = info2.getPlot();
                        // A missing plot shows a fixed "not available" placeholder instead of
                        // keeping the old text.
                        textView8.setText(plot2 != null ? plot2 : "Sinopse não disponível");
                        TextView textView9 = vodDetailsActivity.tvCategory;
                        if (textView9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvCategory");
                            throw null;
                        }
                        String genre = info2.getGenre();
                        // Genre and duration become empty when null, which clears any text set
                        // earlier.
                        textView9.setText(genre != null ? genre : "");
                        TextView textView10 = vodDetailsActivity.tvDuration;
                        if (textView10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvDuration");
                            throw null;
                        }
                        String dur = info2.getDuration();
                        textView10.setText(dur != null ? dur : "");
                        String tmdbRating = info2.getRating();
                        // A rating is shown only if it is non-empty and not "0", so "7.5" becomes
                        // "⭐ 7.5" and "0" leaves the view unchanged.
                        if (tmdbRating != null && tmdbRating.length() != 0 && !tmdbRating.equals("0")) {
                            TextView textView11 = vodDetailsActivity.tvRating;
                            if (textView11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvRating");
                                throw null;
                            }
                            textView11.setText("⭐ ".concat(tmdbRating));
                        }
                        String releaseDate = info2.getReleaseDate();
                        if (releaseDate != null && releaseDate.length() != 0) {
                            TextView textView12 = vodDetailsActivity.tvYear;
                            if (textView12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvYear");
                                throw null;
                            }
                            // take keeps at most four characters, so "2019-05-01" shows "2019" and
                            // a shorter string shows in full.
                            textView12.setText(StringsKt.take(releaseDate, 4));
                        }
                        String castDb = info2.getCast();
                        if (castDb != null && castDb.length() != 0) {
                            TextView textView13 = vodDetailsActivity.tvCastLabel;
                            if (textView13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvCastLabel");
                                throw null;
                            }
                            textView13.setText("Elenco: ".concat(castDb));
                        }
                        List<String> backdropPath2 = info2.getBackdropPath();
                        String backdrop2 = backdropPath2 != null ? (String) CollectionsKt.firstOrNull(backdropPath2) : null;
                        if (backdrop2 == null || backdrop2.equals("None")) {
                            backdrop2 = null;
                        }
                        String coverUrl = info2.getMovieImage();
                        // The cover uses movieImage and falls back to coverBig when movieImage is
                        // null or empty.
                        if (coverUrl == null || coverUrl.length() == 0) {
                            coverUrl = info2.getCoverBig();
                        }
                        // A usable backdrop wins, with the base URL prefixed; otherwise a
                        // non-empty cover is used as is; with neither, url is null and no image is
                        // loaded.
                        String url = backdrop2 != null && backdrop2.length() != 0 ? "https://image.tmdb.org/t/p/w780".concat(backdrop2) : (coverUrl == null || coverUrl.length() == 0) ? null : coverUrl;
                        if (url != null) {
                            RequestBuilder request = Glide.with(vodDetailsActivity)
                                    .load(url).centerCrop();
                            ImageView imageView3 = vodDetailsActivity.ivBackdrop;
                            if (imageView3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ivBackdrop");
                                throw null;
                            }
                            request.into(imageView3);
                        }
                        // The cast search uses the same name, title, vodName fallback as the title
                        // view.
                        String castQuery = info2.getName();
                        if (castQuery == null) {
                            castQuery = info2.getTitle();
                            if (castQuery == null) {
                                castQuery = vodDetailsActivity.vodName;
                            }
                        }
                        Log.d("VodDetailsActivity", "loadCastFromTmdb chamado: '" + castQuery + "'");
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(vodDetailsActivity), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT, new MovieCastLoader(castQuery, vodDetailsActivity, null));
                    }
                    // Duration uses the scratch value zero, so a missing info or a null
                    // durationSecs passes 0 to applyDuration.
                    if (info2 != null) {
                        Integer durSecs = info2.getDurationSecs();
                        if (durSecs != null) {
                            zero = durSecs;
                        }
                    }
                    // applyDuration runs even when info is null.
                    vodDetailsActivity.applyDuration(zero);
                    View view2 = vodDetailsActivity.loadingOverlay;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingOverlay");
                        throw null;
                    }
                    view2.setVisibility(8);
                }
                return;
            }
            case 14: {
                // Kind 14 ends a failed series load: the overlay goes and the info line and a
                // toast say the details could not be loaded.
                EpisodeActivity failedActivity = (EpisodeActivity) this.target;
                // As in kind 10, a destroyed activity is left untouched.
                if (!failedActivity.isDestroyed()) {
                    failedActivity.loadingOverlay.setVisibility(8);
                    failedActivity.tvSeriesInfo.setText("Não foi possível carregar os detalhes.");
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    android.widget.Toast.makeText(failedActivity, "Erro ao carregar série", 0).show();
                }
                return;
            }
            case 17: {
                PlaybackRetryPolicy policy = (PlaybackRetryPolicy) this.target;
                Intrinsics.checkNotNullParameter(policy, "this$0");
                Function0 callback = (Function0) this.data;
                Intrinsics.checkNotNullParameter(callback, "$restartSameUrl");
                // elapsed is the time since the first recorded failure on the monotonic clock,
                // which does not change when the wall clock is set.
                long elapsed = SystemClock.elapsedRealtime() - policy.firstFailureTime;
                // A reload is scheduled only if a failure time is recorded and the retry window
                // has passed; with first failure at 10000 ms, now 25000 ms and a 15000 ms window,
                // elapsed is 15000, so "stall" is scheduled after retryDelayMs.
                if (policy.firstFailureTime > 0 && elapsed >= policy.retryWindowMs) {
                    String duration = "Playback stalled in BUFFERING for " + elapsed + "ms — retrying";
                    Log.w(policy.logTag, duration);
                    policy.scheduleReload("stall", callback, policy.retryDelayMs);
                }
                return;
            }
        }
    }
}
