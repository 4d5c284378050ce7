/*
 * Lists the episodes of one series. Each row gets an episode code, a title with fallbacks, an
 * image that falls back to a placeholder, and a progress bar. The bar comes from the
 * `FavoritesManager` record for this series, season and episode. `getItemCount` and every bind
 * read `episodes`.
 */
package app.player.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.pelmedor.app.iptv.R;
import com.pelmedor.app.iptv.model.SeriesEpisodeExtraInfo;
import com.pelmedor.app.iptv.model.SeriesEpisodeInfo;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import app.auth.WatchProgress;
import app.iptv.vod.VodActionLambda;
import app.channel.search.ClickHandler;
import app.ui.input.InputFocusListener;

import com.pelmedor.app.iptv.data.FavoritesManager;

import util.LogUtil;

public final class SeriesEpisodesAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final int seriesId;
    public final FavoritesManager progressStore;
    public final Function2 onEpisodeClick;
    /**
     * Starts as the empty list. It is public and not final, so it can be replaced; whoever
     * replaces it must notify the adapter for rows to change.
     */
    public List episodes;

    public SeriesEpisodesAdapter(Context contextN, int seriesIdN, FavoritesManager favoritesManagerN, VodActionLambda vodActionLambdaN) {
        episodes = EmptyList.INSTANCE;
        context = contextN;
        seriesId = seriesIdN;
        progressStore = favoritesManagerN;
        onEpisodeClick = vodActionLambdaN;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        int numberInSeasonN;
        String stringTitle;
        String stringUrl;
        SeriesEpisodeViewHolder seriesEpisodeViewHolder = ((SeriesEpisodeViewHolder) recyclerViewHolder);
        SeriesEpisodeInfo episode = (SeriesEpisodeInfo) episodes.get(position);

        // A missing episode number falls back to `position + 1`, so row 0 becomes episode 1. A
        // missing season falls back to 1. These numbers also key the progress lookup, so a
        // fallback changes which record is read.
        Integer resultN = episode.getEpisodeNum();
        if (resultN != null) {
            numberInSeasonN = resultN;
        } else {
            numberInSeasonN = position + 1;
        }

        resultN = episode.getSeason();
        int seasonNumber;
        if (resultN != null) {
            seasonNumber = resultN;
        } else {
            seasonNumber = 1;
        }

        String stringNumber = LogUtil.formatEpisodeCode(seasonNumber, numberInSeasonN, "S", ".E");
        seriesEpisodeViewHolder.tvEpisodeNum.setText(stringNumber);

        // Title order: the episode's own title, then the name in its info, then a default built
        // from the episode number.
        stringTitle = episode.getTitle();
        if (stringTitle == null) {
            SeriesEpisodeExtraInfo infoN = episode.getInfo();
            stringTitle = null;
            if (infoN != null) {
                stringTitle = infoN.getName();
            }
            if (stringTitle == null) {
                stringTitle = LogUtil.titleWithNumber(numberInSeasonN, "Epis\u00f3dio ");
            }
        }
        seriesEpisodeViewHolder.tvTitle.setText(stringTitle);

        SeriesEpisodeExtraInfo fetchedInfo = episode.getInfo();
        // Uses the movie image when it is present and non-empty. Otherwise it uses the big cover
        // from the info, which may itself be null or empty.
        if (fetchedInfo == null || (stringUrl = fetchedInfo.getMovieImage()) == null || stringUrl.length() == 0) {
            fetchedInfo = episode.getInfo();
            if (fetchedInfo != null) {
                stringUrl = fetchedInfo.getCoverBig();
            } else {
                stringUrl = null;
            }
        }

        ImageView imageView = seriesEpisodeViewHolder.imageView;
        SeriesEpisodesAdapter adapter = seriesEpisodeViewHolder.adapter;
        // For a null or empty url, any pending Glide load on this recycled view is cleared before
        // the placeholder is set. Without that, an older request could overwrite the placeholder.
        if (stringUrl != null && stringUrl.length() != 0) {
            Glide.with(adapter.context)
                    .load(stringUrl).placeholder(R.drawable.poster_placeholder).error(R.drawable.poster_placeholder).centerCrop().into(imageView);
        } else {
            Glide.with(adapter.context).clear(imageView);
            imageView.setImageResource(R.drawable.poster_placeholder);
        }
        FavoritesManager favoritesManager = adapter.progressStore;
        SeriesEpisodeExtraInfo durationInfo = episode.getInfo();
        Integer durationSecs;
        int durationSecsN;
        // A missing info block or duration counts as 0 seconds.
        if (durationInfo != null && (durationSecs = durationInfo.getDurationSecs()) != null) {
            durationSecsN = durationSecs;
        } else {
            durationSecsN = 0;
        }
        WatchProgress progressAtlas = favoritesManager.getWatchProgress(
                adapter.seriesId,
                seasonNumber,
                numberInSeasonN
        );
        int percentInt = 0;
        if (progressAtlas != null) {
            // A positive stored `durationMs` wins; otherwise the info duration in seconds is
            // converted to ms. For example, position 300000 ms with stored duration 0 and info
            // 1200 s gives a total of 1200000 and 300000*100/1200000 = 25%. When both durations
            // are 0 the percent stays 0 and the bar is hidden.
            long durationMs = progressAtlas.durationMs;
            Long durationN = null;
            if (durationMs > 0L) {
                durationN = durationMs;
            }
            long totalMs;
            if (durationN != null) {
                totalMs = durationN;
            } else {
                totalMs = durationSecsN * 1000L;
            }
            // The long division runs before the int cast, and the result is clamped to 0..100. A
            // position past the end therefore shows 100.
            percentInt = totalMs > 0L ? RangesKt.coerceIn((int) ((progressAtlas.positionMs * 100L) / totalMs), 0, 100) : 0;
        }
        ProgressBar progressBar = seriesEpisodeViewHolder.progressBar;
        // Visibility 0 shows the bar and 8 removes it. A hidden bar is also reset to 0 for
        // recycled rows.
        if (percentInt > 0) {
            progressBar.setVisibility(0);
            progressBar.setProgress(RangesKt.coerceIn(percentInt, 1, 100));
        } else {
            progressBar.setVisibility(8);
            progressBar.setProgress(0);
        }
        // Listeners are set again on every bind, so they refer to the holder's current row.
        seriesEpisodeViewHolder.itemView.setOnClickListener(new ClickHandler(seriesEpisodeViewHolder, 12, adapter));
        seriesEpisodeViewHolder.itemView.setOnFocusChangeListener(new InputFocusListener(4, seriesEpisodeViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's. `attachToRoot` is
        // false, so RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_episode_full, parent, false);
        return new SeriesEpisodeViewHolder(this, view);
    }
}
