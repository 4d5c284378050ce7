package media.playback;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.app.iptv.model.SeriesEpisodeInfo;
import com.pelmedor.app.iptv.model.SeriesInfo;
import com.pelmedor.app.iptv.model.SeriesInfoData;
import com.pelmedor.app.iptv.model.VodInfo;
import com.pelmedor.app.iptv.model.VodInfoData;
import com.pelmedor.app.iptv.ui.settings.SettingsActivity;
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity;
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity;

import adapters.CategoryAdapter;
import analytics.AnalyticsEventCall;
import analytics.AnalyticsEventTask;
import analytics.AnalyticsEventTime;
import analytics.AnalyticsHub;
import checks.Checks;
import checks.ObjectRef;
import app.collections.CollectionsKt;
import app.collections.CollectionsKt2;
import common.DeviceInfo;
import common.TrackFormat;
import components.LazyProviderSet;
import components.OptionalValueProvider;
import concurrent.ResultFuture;
import concurrent.ThreadConfig;
import coroutines.CoroutineLauncher;
import databinding.SeriesBrowserBinding;
import drm.ProviderHandler;
import drm.SessionManager;
import drm.SessionReference;
import extractor.PositionMap;
import extractor.UnseekablePositionMap;
import functions.ClickCallback;
import futures.FutureSupport;
import inject.ValueProvider;
import metadata.StreamHeaders;
import player.PlayerImpl;
import player.PlayerRenderer;
import player.PlayerStateEvent;
import playlist.PlaylistBundle;
import recyclerview.CallbackHolder;
import recyclerview.RecyclerItemHolder;
import app.playback.PlaybackRetryPolicy;
import sorting.KeyComparator;
import source.DurationSeekMap;
import source.ProgressivePeriod;
import regex.StringUtils;
import util.SdkVersion;
import video.SurfaceTextureHolder;
import app.iptv.vod.MovieCastLoader;
import app.iptv.vod.SeriesCastLoader;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One Runnable for many deferred actions. kind picks the action, target is what it acts on, and
 * data is its argument. Each kind fixes the runtime types of target and data. A mismatch fails
 * with ClassCastException when run() executes, not when the object is built.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public ActionRunnable(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    /**
     * Under the set's lock, the provider is queued in pending while values is still null.
     * Otherwise its value is added directly, so no entry is lost to a concurrent switch from
     * pending to values. value.get() runs while the lock is held.
     */
    private final void deliverResult() {
        LazyProviderSet provider = (LazyProviderSet) this.target;
        ValueProvider value = (ValueProvider) this.data;
        synchronized (provider) {
            if (provider.values == null) {
                provider.pending.add(value);
            } else {
                provider.values.add(value.get());
            }
        }
    }

    @Override
    public final void run() {
        // Scratch values shared by several kinds. zero becomes the live flag in kind 9, the
        // fallback position in kind 12 and the duration in seconds in kind 13.
        int one = 1;
        View view = null;
        int zero = 0;
        // Each kind runs a different deferred action on target, using data as its argument.
        switch (kind) {
            // Kind 0 sends analytics event 1012 with the string argument, stamped with the reading
            // period's event time.
            case 0: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                // getClass() only forces a NullPointerException here if the dispatcher is null.
                dispatcher.getClass();
                int sdkInt = SdkVersion.sdkInt;
                AnalyticsHub listeners = dispatcher.player.player.analytics;
                AnalyticsEventTime eventTime = listeners.readingPeriodEventTime();
                listeners.sendEvent(eventTime, 1012, new AnalyticsEventCall(eventTime, (String) this.data, 19));
                return;
            }
            case 1: {
                // Kind 1 re-posts the audio config to the renderer dispatcher's handler. It is
                // dropped without notice when that dispatcher has no handler.
                EventDispatcher dispatcher = ((AudioRenderer) ((CallbackHolder) this.target).target).eventDispatcher;
                Handler handler = dispatcher.handler;
                if (handler != null) {
                    handler.post(new ContentBinding(dispatcher, (AudioTrackConfig) this.data, 1));
                }
                return;
            }
            // Kind 2 acquires a session for the format only while prepareCount is non-zero and
            // this reference is not released. A post that arrives after either release does
            // nothing.
            case 2: {
                SessionReference loader = (SessionReference) this.target;
                SessionManager owner = loader.manager;
                if (owner.prepareCount != 0 && !loader.released) {
                    Looper looper = owner.playbackLooper;
                    // playbackLooper must be set while the manager is prepared. A null here throws
                    // instead of being passed on.
                    looper.getClass();
                    loader.session = owner.acquireSession(looper, loader.eventDispatcher, (TrackFormat) this.data, false);
                    owner.references.add(loader);
                }
                return;
            }
            case 3: {
                PlaylistBundle source = (PlaylistBundle) this.target;
                // The flag is cleared before loading, so a new request raised while loadPlaylist
                // runs sees no post pending.
                source.loadPending = false;
                source.loadPlaylist((Uri) this.data);
                return;
            }
            case 4: {
                // Kind 4 supplies the delegate once. A second call, seen through a delegate other
                // than EMPTY, throws IllegalStateException.
                OptionalValueProvider provider = (OptionalValueProvider) this.target;
                ValueProvider value = (ValueProvider) this.data;
                if (provider.delegate != OptionalValueProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler listener;
                // The handler is taken and cleared in the same lock that installs the delegate, so
                // it is handed over exactly once.
                synchronized (provider) {
                    listener = provider.handler;
                    provider.handler = null;
                    provider.delegate = value;
                }
                // Requires that a handler was registered before this runs; throws
                // NullPointerException otherwise.
                listener.getClass();
                return;
            }
            case 5:
                deliverResult();
                return;
            case 6: {
                // Kind 6 applies the priority and, when present, the StrictMode policy to the
                // current thread before running the task, so the task runs under both.
                ThreadConfig config = (ThreadConfig) this.target;
                android.os.Process.setThreadPriority(config.priority);
                StrictMode.ThreadPolicy policy = config.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                ((Runnable) this.data).run();
                return;
            }
            // Kind 7 runs the callable and completes the future with its result. Any exception
            // from call() goes to the holder instead.
            case 7: {
                Callable callable = (Callable) this.target;
                CallbackHolder holder = (CallbackHolder) this.data;
                try {
                    Object value = callable.call();
                    ResultFuture result = (ResultFuture) holder.target;
                    result.getClass();
                    // A null result is replaced by NULL_RESULT because a null slot is what the
                    // compare-and-set treats as not yet completed.
                    Object resultValue = value == null ? FutureSupport.NULL_RESULT : value;
                    // The CAS succeeds only from null, so a future that is already completed keeps
                    // its first value, and complete() is not called again.
                    if (FutureSupport.ATOMIC.compareAndSetValue(result, null, resultValue)) {
                        FutureSupport.complete(result);
                    }
                } catch (Exception e) {
                    holder.setException(e);
                }
                return;
            }
            case 8: {
                // Kind 8 recolours the error text from the activity's theme. Either argument being
                // null throws with the given name.
                int i = SettingsActivity.stateFlag;
                Checks.checkParameterNotNull((TextView) this.target, "$tvError");
                Checks.checkParameterNotNull((SettingsActivity) this.data, "this$0");
                SettingsActivity this$0 = (SettingsActivity) this.data;
                TextView tvError = (TextView) this.target;
                tvError.setTextColor(ThemeColors.resolveTextColor(this$0));
                return;
            }
            case 9: {
                // Kind 9 installs a seek map. With no stream headers the given map is used as is.
                // Otherwise an unseekable map is used. -9223372036854775807 (Long.MIN_VALUE + 1)
                // serves as the sentinel duration throughout this case.
                ProgressivePeriod session = (ProgressivePeriod) this.target;
                StreamHeaders x = session.streamHeaders;
                PositionMap mediaSource = (PositionMap) this.data;
                session.seekMap = x == null ? mediaSource : new UnseekablePositionMap(-9223372036854775807L);
                // The map reports the sentinel, but the session already holds a real duration, so
                // the map is wrapped together with the session.
                if (mediaSource.getDurationUs() == -9223372036854775807L && session.durationUs != -9223372036854775807L) {
                    session.seekMap = new DurationSeekMap(session, session.seekMap);
                }
                session.durationUs = session.seekMap.getDurationUs();
                // Live only when the overall length is unknown and the map also reports the
                // sentinel. dataType is then 7, otherwise 1.
                if (!session.lengthKnown && mediaSource.getDurationUs() == -9223372036854775807L) {
                    zero = 1;
                }
                session.isLive = zero != 0;
                session.dataType = zero != 0 ? 7 : one;
                long positionUs = session.durationUs;
                boolean isSeekable = mediaSource.isSeekable();
                boolean live = session.isLive;
                session.listener.onSourceInfoRefreshed(positionUs, isSeekable, live);
                // The listener is told on every call, but preparation is finished only on the
                // first.
                if (!session.prepared) {
                    session.maybeFinishPrepare();
                }
                return;
            }
            case 10: {
                // Kind 10 fills the episode screen from a series response. Nothing is touched once
                // the activity is destroyed. Each view field throws with its name if it was never
                // bound.
                EpisodeActivity episodeActivity = (EpisodeActivity) this.target;
                if (!episodeActivity.isDestroyed()) {
                    SeriesInfo response = (SeriesInfo) this.data;
                    SeriesInfoData info = response.getInfo();
                    if (info != null) {
                        TextView textView = episodeActivity.tvSeriesTitle;
                        if (textView == null) {
                            Checks.throwUninitialized("tvSeriesTitle");
                            throw null;
                        }
                        String name = info.getName();
                        // A missing name falls back to the name the activity already holds. A
                        // missing plot keeps the text already shown.
                        if (name == null) {
                            name = episodeActivity.seriesName;
                        }
                        textView.setText(name);
                        TextView textView2 = episodeActivity.tvSeriesSynopsis;
                        if (textView2 == null) {
                            Checks.throwUninitialized("tvSeriesSynopsis");
                            throw null;
                        }
                        CharSequence plot = info.getPlot();
                        if (plot == null) {
                            TextView textView3 = episodeActivity.tvSeriesSynopsis;
                            if (textView3 == null) {
                                Checks.throwUninitialized("tvSeriesSynopsis");
                                throw null;
                            }
                            plot = textView3.getText();
                        }
                        textView2.setText(plot);
                        String cast = info.getCast();
                        if (cast != null && cast.length() != 0) {
                            TextView textView4 = episodeActivity.tvCastLabel;
                            if (textView4 == null) {
                                Checks.throwUninitialized("tvCastLabel");
                                throw null;
                            }
                            StringBuilder sb = new StringBuilder("Elenco: ");
                            sb.append(info.getCast());
                            textView4.setText(sb.toString());
                        }
                        List<String> backdropPath = info.getBackdropPath();
                        // Only the first backdrop path counts. The literal "None" is treated like
                        // a missing path. A path is prefixed with a fixed image base before
                        // loading.
                        String backdrop = backdropPath != null ? (String) CollectionsKt.firstOrNull(backdropPath) : null;
                        if (backdrop == null || backdrop.equals("None")) {
                            backdrop = null;
                        }
                        if (backdrop != null && backdrop.length() != 0) {
                            String full = "https://image.tmdb.org/t/p/w780".concat(backdrop);
                            com.bumptech.glide.n_2 request = (com.bumptech.glide.n_2) com.bumptech.glide.b_2.b(episodeActivity)
                                    .d(episodeActivity).o(full).b();
                            ImageView imageView = episodeActivity.ivBackgroundPoster;
                            if (imageView == null) {
                                Checks.throwUninitialized("ivBackgroundPoster");
                                throw null;
                            }
                            request.G(imageView);
                        }
                        String cover = info.getCover();
                        if (cover != null && cover.length() != 0) {
                            com.bumptech.glide.n_2 coverRequest = (com.bumptech.glide.n_2) com.bumptech.glide.b_2
                                    .b(episodeActivity).d(episodeActivity).o(cover).b();
                            ImageView imageView2 = episodeActivity.ivSeriesPoster;
                            if (imageView2 == null) {
                                Checks.throwUninitialized("ivSeriesPoster");
                                throw null;
                            }
                            coverRequest.G(imageView2);
                        }
                    }
                    Map<String, List<SeriesEpisodeInfo>> episodes = response.getEpisodes();
                    // A null or empty episode map shows the fixed "no episodes" text and leaves
                    // seasons, adapter and cast lookup alone. The loading overlay is hidden in
                    // both branches.
                    if (episodes == null || episodes.isEmpty()) {
                        TextView textView5 = episodeActivity.tvSeriesInfo;
                        if (textView5 == null) {
                            Checks.throwUninitialized("tvSeriesInfo");
                            throw null;
                        }
                        textView5.setText("Nenhum episódio disponível");
                    } else {
                        Set<String> keySet = episodes.keySet();
                        // Keys are sorted once and stored. Labels are built in the same order, so
                        // label i names seasonKeys[i]. selectSeason(0) depends on this and on at
                        // least one key, which the empty check guarantees.
                        List seasonKeys = CollectionsKt.sortedWith(keySet, new KeyComparator(14));
                        episodeActivity.seasonKeys = seasonKeys;
                        java.util.ArrayList seasonLabels = new java.util.ArrayList(CollectionsKt2.collectionSizeOrDefault(seasonKeys));
                        Iterator it = seasonKeys.iterator();
                        while (it.hasNext()) {
                            seasonLabels.add("Temporada " + ((String) it.next()));
                        }
                        Iterator<List<SeriesEpisodeInfo>> eps = episodes.values().iterator();
                        // Counts every season's list. For example, lists of 10, 10 and 8 show "3
                        // temporadas • 28 episódios".
                        int totalEpisodes = 0;
                        while (eps.hasNext()) {
                            totalEpisodes += eps.next().size();
                        }
                        TextView textView6 = episodeActivity.tvSeriesInfo;
                        if (textView6 == null) {
                            Checks.throwUninitialized("tvSeriesInfo");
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
                            Checks.throwUninitialized("seasonAdapter");
                            throw null;
                        }
                        seasonAdapter.data = seasonLabels;
                        seasonAdapter.notifyChanged();
                        episodeActivity.selectSeason(0);
                        String castQuery;
                        // The cast lookup uses the response name when present, else the activity's
                        // seriesName.
                        if (info == null || (castQuery = info.getName()) == null) {
                            castQuery = episodeActivity.seriesName;
                        }
                        Log.d("EpisodeActivity", "loadCastFromTmdb chamado: '" + castQuery + "'");
                        CoroutineLauncher.launch(androidx.lifecycle.L_2.b(episodeActivity), null,
                                new SeriesCastLoader(castQuery, episodeActivity, null), 3);
                        episodeActivity.onSeriesLoaded();
                    }
                    View overlay = episodeActivity.loadingOverlay;
                    if (overlay == null) {
                        Checks.throwUninitialized("loadingOverlay");
                        throw null;
                    }
                    // 8 is View.GONE.
                    overlay.setVisibility(8);
                }
                return;
            }
            case 11: {
                // Kind 11 focuses the item view returned for position 0 and stores it, or null, in
                // target.element. With no holder, focus goes to the list itself.
                ObjectRef target = (ObjectRef) this.target;
                Checks.checkParameterNotNull(target, "$target");
                RecyclerView recyclerView = (RecyclerView) this.data;
                Checks.checkParameterNotNull(recyclerView, "$recyclerView");
                RecyclerItemHolder holder2 = recyclerView.I(0);
                if (holder2 != null) {
                    view = holder2.itemView;
                }
                target.element = view;
                if (view != null) {
                    view.requestFocus();
                } else {
                    recyclerView.requestFocus();
                }
                return;
            }
            case 12: {
                // Kind 12 works like kind 11, using the adapter's selected position. A negative
                // selection falls back to 0.
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.target;
                Checks.checkParameterNotNull(categoryAdapter, "$categoryAdapter");
                SeriesBrowserBinding binding = (SeriesBrowserBinding) this.data;
                Checks.checkParameterNotNull(binding, "$binding");
                int pos = categoryAdapter.selectedPosition;
                int safePos = pos >= 0 ? pos : zero;
                RecyclerView recyclerView2 = (RecyclerView) binding.categoryList;
                RecyclerItemHolder holder3 = recyclerView2.I(safePos);
                View itemView = holder3 != null ? holder3.itemView : null;
                if (itemView != null) {
                    itemView.requestFocus();
                } else {
                    recyclerView2.requestFocus();
                }
                return;
            }
            case 13: {
                // Kind 13 fills the movie details screen and is skipped once the activity is
                // destroyed. The title falls back from name to title to vodName.
                VodDetailsActivity vodDetailsActivity = (VodDetailsActivity) this.target;
                if (!vodDetailsActivity.isDestroyed()) {
                    VodInfo responseData = (VodInfo) this.data;
                    VodInfoData info2 = responseData.getInfo();
                    if (info2 != null) {
                        TextView textView7 = vodDetailsActivity.tvTitle;
                        if (textView7 == null) {
                            Checks.throwUninitialized("tvTitle");
                            throw null;
                        }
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
                            Checks.throwUninitialized("tvSynopsis");
                            throw null;
                        }
                        String plot2 = info2.getPlot();
                        // A missing plot shows a fixed placeholder. A missing genre or duration
                        // shows blank.
                        textView8.setText(plot2 != null ? plot2 : "Sinopse não disponível");
                        TextView textView9 = vodDetailsActivity.tvCategory;
                        if (textView9 == null) {
                            Checks.throwUninitialized("tvCategory");
                            throw null;
                        }
                        String genre = info2.getGenre();
                        textView9.setText(genre != null ? genre : "");
                        TextView textView10 = vodDetailsActivity.tvDuration;
                        if (textView10 == null) {
                            Checks.throwUninitialized("tvDuration");
                            throw null;
                        }
                        String dur = info2.getDuration();
                        textView10.setText(dur != null ? dur : "");
                        String tmdbRating = info2.getRating();
                        // The rating is shown only when non-empty and not "0". Otherwise the view
                        // keeps its previous text.
                        if (tmdbRating != null && tmdbRating.length() != 0 && !tmdbRating.equals("0")) {
                            TextView textView11 = vodDetailsActivity.tvRating;
                            if (textView11 == null) {
                                Checks.throwUninitialized("tvRating");
                                throw null;
                            }
                            textView11.setText("⭐ ".concat(tmdbRating));
                        }
                        String releaseDate = info2.getReleaseDate();
                        if (releaseDate != null && releaseDate.length() != 0) {
                            TextView textView12 = vodDetailsActivity.tvYear;
                            if (textView12 == null) {
                                Checks.throwUninitialized("tvYear");
                                throw null;
                            }
                            // Only the first 4 characters of the release date are shown, so
                            // "2019-05-02" becomes "2019".
                            textView12.setText(StringUtils.take(4, releaseDate));
                        }
                        String castDb = info2.getCast();
                        if (castDb != null && castDb.length() != 0) {
                            TextView textView13 = vodDetailsActivity.tvCastLabel;
                            if (textView13 == null) {
                                Checks.throwUninitialized("tvCastLabel");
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
                        if (coverUrl == null) {
                            coverUrl = info2.getCoverBig();
                        }
                        // Image priority: a prefixed backdrop path, then movie image, then big
                        // cover. Nothing is loaded when all are empty.
                        String url = backdrop2 != null && backdrop2.length() != 0 ? "https://image.tmdb.org/t/p/w780".concat(backdrop2) : (coverUrl == null || coverUrl.length() == 0) ? null : coverUrl;
                        if (url != null) {
                            com.bumptech.glide.n_2 request = (com.bumptech.glide.n_2) com.bumptech.glide.b_2.b(vodDetailsActivity)
                                    .d(vodDetailsActivity).o(url).b();
                            ImageView imageView3 = vodDetailsActivity.ivBackdrop;
                            if (imageView3 == null) {
                                Checks.throwUninitialized("ivBackdrop");
                                throw null;
                            }
                            request.G(imageView3);
                        }
                        String castQuery = info2.getName();
                        if (castQuery == null) {
                            castQuery = info2.getTitle();
                            if (castQuery == null) {
                                castQuery = vodDetailsActivity.vodName;
                            }
                        }
                        Log.d("VodDetailsActivity", "loadCastFromTmdb chamado: '" + castQuery + "'");
                        CoroutineLauncher.launch(androidx.lifecycle.L_2.b(vodDetailsActivity), null,
                                new MovieCastLoader(castQuery, vodDetailsActivity, null), 3);
                    }
                    // applyDuration always runs, with 0 when info or its duration in seconds is
                    // missing.
                    if (info2 != null) {
                        Integer durSecs = info2.getDurationSecs();
                        if (durSecs != null) {
                            zero = durSecs;
                        }
                    }
                    vodDetailsActivity.applyDuration(zero);
                    View view2 = vodDetailsActivity.loadingOverlay;
                    if (view2 == null) {
                        Checks.throwUninitialized("loadingOverlay");
                        throw null;
                    }
                    view2.setVisibility(8);
                }
                return;
            }
            case 14: {
                // Kind 14 stores the device info on the player before sending event 25, so
                // listeners reading the player see the new value.
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                dispatcher.getClass();
                int sdkInt = SdkVersion.sdkInt;
                PlayerImpl player = dispatcher.player.player;
                DeviceInfo tracks = (DeviceInfo) this.data;
                player.deviceInfo = tracks;
                PlayerStateEvent tracksEvent = new PlayerStateEvent(tracks);
                player.listeners.sendEvent(25, tracksEvent);
                return;
            }
            case 15: {
                // Kind 15 sends analytics event 1030 carrying the exception.
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                dispatcher.getClass();
                int sdkInt = SdkVersion.sdkInt;
                AnalyticsHub listeners = dispatcher.player.player.analytics;
                AnalyticsEventTime eventTime = listeners.readingPeriodEventTime();
                listeners.sendEvent(eventTime, 1030, new AnalyticsEventTask(eventTime, (Exception) this.data, 3));
                return;
            }
            case 16: {
                // Kind 16 sends analytics event 1019 carrying the string.
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                dispatcher.getClass();
                int sdkInt = SdkVersion.sdkInt;
                AnalyticsHub listeners = dispatcher.player.player.analytics;
                AnalyticsEventTime eventTime = listeners.readingPeriodEventTime();
                listeners.sendEvent(eventTime, 1019, new AnalyticsEventTask(eventTime, (String) this.data, 11));
                return;
            }
            case 17: {
                // Kind 17 is a stall check. bufferingStartMs of 0 means no buffering is in
                // progress. For example, a start of 10000, a current time of 25000 and a timeout
                // of 12000 give 15000 elapsed, so a reload is scheduled after reloadDelay. A
                // shorter stall does nothing, and this check does not reschedule itself.
                PlaybackRetryPolicy policy = (PlaybackRetryPolicy) this.target;
                Checks.checkParameterNotNull(policy, "this$0");
                ClickCallback callback = (ClickCallback) this.data;
                Checks.checkParameterNotNull(callback, "$restartSameUrl");
                long elapsed = SystemClock.elapsedRealtime() - policy.bufferingStartMs;
                if (policy.bufferingStartMs > 0 && elapsed >= policy.stallTimeoutMs) {
                    String duration = "Playback stalled in BUFFERING for " + elapsed + "ms — retrying";
                    Log.w(policy.tag, duration);
                    policy.scheduleReload("stall", callback, policy.reloadDelay);
                }
                return;
            }
            default: {
                // The default kind swaps in a new SurfaceTexture. The new Surface is stored and
                // given to every renderer's player before the old texture and surface are
                // released, so no player is left on a released surface. The copy-on-write list
                // allows iteration while renderers are added or removed.
                SurfaceTextureHolder holder = (SurfaceTextureHolder) this.target;
                SurfaceTexture oldSurfaceTexture = holder.surfaceTexture;
                Surface oldSurface = holder.surface;
                SurfaceTexture newSurfaceTexture = (SurfaceTexture) this.data;
                Surface newSurface = new Surface(newSurfaceTexture);
                holder.surfaceTexture = newSurfaceTexture;
                holder.surface = newSurface;
                for (PlayerRenderer renderer : (CopyOnWriteArrayList<PlayerRenderer>) holder.listeners) {
                    renderer.player.setVideoSurface(newSurface);
                }
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
        }
    }
}
