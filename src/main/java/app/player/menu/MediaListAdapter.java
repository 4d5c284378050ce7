/*
 * One adapter class serves three lists, chosen by the constructor through the final `mode` field:
 * 0 for series posters, 1 for VOD streams and 2 for notices. The fields change meaning with the
 * mode. In modes 0 and 1, `items` is the list of entries and `source` is the `FavoritesManager`
 * that supplies watch progress. In mode 2, `source` is an `ArrayList` of notices and `items` is a
 * `LinkedHashSet` of read notice ids. `getItemCount`, `onCreateViewHolder` and `onBindViewHolder`
 * all switch on `mode`, so the data and holder types must match it.
 */
package app.player.menu;

import app.messaging.EpisodeBinding;

import app.auth.EpisodeProgressRef;
import app.auth.NoticeInfo;
import app.channel.search.ClickHandler;
import app.iptv.channels.ViewKeyListener;
import browser.SeriesClickHandler;
import app.iptv.vod.VodItemClickHandler;
import app.notice.NoticeViewHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.pelmedor.app.iptv.R;
import com.pelmedor.app.iptv.model.SeriesItem;
import com.pelmedor.app.iptv.model.VodStream;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import com.pelmedor.app.iptv.data.FavoritesManager;

import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class MediaListAdapter extends RecyclerView.Adapter {

    /**
     * Fixed by the constructor: 0 for series, 1 for VOD streams, 2 for notices.
     */
    public final int mode;
    /**
     * A `List` of entries in modes 0 and 1. In mode 2 it is the set of notice ids already read.
     */
    public Object items;
    public final Function1 listener;
    /**
     * A `FavoritesManager` in modes 0 and 1, or the notice `ArrayList` in mode 2. Every cast in
     * this class depends on that pairing.
     */
    public final Object source;

    /**
     * Notice-mode constructor. The notice list and the read-id set both start empty.
     */
    public MediaListAdapter(Function1 callback) {
        super();
        mode = 2;
        ArrayList arrayList = new ArrayList();
        listener = callback;
        source = arrayList;
        items = new LinkedHashSet();
    }

    /**
     * Mode 2: shows these notices, with the given ids counted as read.
     */
    public void replaceItems(List notices, Set readIds) {
        ((ArrayList) this.source).clear();
        ((ArrayList) this.source).addAll(notices);
        ((LinkedHashSet) this.items).clear();
        ((LinkedHashSet) this.items).addAll(readIds);
        // Both the rows and their read markers may have changed, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Every branch replaces `items` with the given list and redraws everything. The caller's list
     * is kept as is, not copied.
     */
    public void setItems(List items) {
        switch (mode) {
            case 0:
                this.items = items;
                notifyDataSetChanged();
                return;
            case 1:
                this.items = items;
                notifyDataSetChanged();
                return;
            default:
                this.items = items;
                notifyDataSetChanged();
                return;
        }
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                return ((List) this.items).size();
            case 1:
                return ((List) this.items).size();
            default:
                // Mode 2 counts the notices in `source`, not the read-id set in `items`.
                return ((ArrayList) this.source).size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, final int position) {
        int progressAtlas_itemAdapter2;
        switch (mode) {
            case 0:
                ItemViewHolder itemViewHolder = (ItemViewHolder) recyclerViewHolder;
                SeriesItem seriesItemN = (SeriesItem) ((List) items).get(position);
                EpisodeBinding episodeBindingN =
                        itemViewHolder.binding;
                TextView titleView = (TextView) episodeBindingN.title;
                String seriesName = seriesItemN.getName();
                // A missing name is shown as empty text, so a recycled row never keeps the
                // previous title.
                if (seriesName == null) {
                    seriesName = "";
                }
                titleView.setText(seriesName);

                LinearLayout root = (LinearLayout) episodeBindingN.root;
                Context context = root.getContext();

                SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("display_prefs", 0);
                float scale = prefs.getFloat("series_title_scale", 1.0f);
                // The stored scale multiplies a 10sp base: the default 1.0 gives 10sp, and a
                // stored 1.2 gives 12sp. Unit 2 in `setTextSize` is SP.
                float FinalScale = 10.0f * scale;

                ((TextView) episodeBindingN.title).setTextSize(2, FinalScale);
                ImageView posterView = (ImageView) episodeBindingN.poster;
                // The placeholder shows while loading and also when the load fails. All variants
                // go to the disk cache, and the image is center-cropped to the poster view.
                RequestBuilder seriesRequest = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(posterView)
                        .load(seriesItemN.getCover()).placeholder(R.drawable.poster_placeholder)).error(R.drawable.poster_placeholder)).diskCacheStrategy(DiskCacheStrategy.ALL)).centerCrop()).dontAnimate();
                DrawableTransitionOptions seriesFade = new DrawableTransitionOptions();
                seriesFade.crossFade(new DrawableCrossFadeFactory.Builder(200).setCrossFadeEnabled(false));
                seriesRequest.transition(seriesFade).into(posterView);

                // This variable first holds the series id and later the progress percent. A
                // missing id becomes 0, which skips the progress lookup.
                Integer numN = seriesItemN.getSeriesId();
                if (numN != null) {
                    progressAtlas_itemAdapter2 = numN;
                } else {
                    progressAtlas_itemAdapter2 = 0;
                }

                MediaListAdapter owner = itemViewHolder.owner;
                if (progressAtlas_itemAdapter2 > 0) {
                    EpisodeProgressRef episodeProgressRef = ((FavoritesManager) owner.source).getSeriesProgress(progressAtlas_itemAdapter2);
                    if (episodeProgressRef != null) {
                        // The stored percent is clamped to 0..100. A series with no progress
                        // record gets 0.
                        progressAtlas_itemAdapter2 = RangesKt.coerceIn(episodeProgressRef.progress.percentComplete(), 0, 100);
                    } else {
                        progressAtlas_itemAdapter2 = 0;
                    }
                } else {
                    progressAtlas_itemAdapter2 = 0;
                }
                ProgressBar progressBar = (ProgressBar) episodeBindingN.progress;
                // Visibility 0 shows the bar and 8 removes it from layout. The bar appears only
                // for a positive percent, and anything above 100 is shown as 100. A hidden bar is
                // also reset to 0, so a recycled row does not keep a stale value.
                if (progressAtlas_itemAdapter2 > 0) {
                    progressBar.setVisibility(0);
                    progressBar.setProgress(RangesKt.coerceIn(progressAtlas_itemAdapter2, 1, 100));
                } else {
                    progressBar.setVisibility(8);
                    progressBar.setProgress(0);
                }

                // Click and key listeners are set again on every bind, so a recycled row acts on
                // the item it now shows.
                root.setOnClickListener(new ClickHandler(owner, 14, seriesItemN));
                root.setOnKeyListener(new ViewKeyListener(6, itemViewHolder));
                return;
            case 1:
                // Mode 1 follows the same steps as mode 0, using a VOD stream, the movie title
                // scale key, the stream icon and the movie progress lookup.
                BindingHolder bindingHolder = (BindingHolder) recyclerViewHolder;
                VodStream vodStreamN = (VodStream) ((List) items).get(position);
                EpisodeBinding streamBinding =
                        bindingHolder.binding;
                TextView streamTitleView = (TextView) streamBinding.title;
                String streamName = vodStreamN.getName();
                if (streamName == null) {
                    streamName = "";
                }
                streamTitleView.setText(streamName);

                LinearLayout streamRoot = (LinearLayout) streamBinding.root;
                Context streamContext = streamRoot.getContext();

                SharedPreferences sharedPreferencesN = streamContext.getApplicationContext().getSharedPreferences("display_prefs", 0);
                float scale_VOD = sharedPreferencesN.getFloat("movie_title_scale", 1.0f);
                float finalScaleVod = 10.0f * scale_VOD;
                ((TextView) streamBinding.title).setTextSize(2, finalScaleVod);

                ImageView streamPoster = (ImageView) streamBinding.poster;
                RequestBuilder streamRequest = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(streamPoster)
                        .load(vodStreamN.getStreamIcon()).placeholder(R.drawable.poster_placeholder)).error(R.drawable.poster_placeholder)).diskCacheStrategy(DiskCacheStrategy.ALL)).centerCrop()).dontAnimate();
                DrawableTransitionOptions streamFade = new DrawableTransitionOptions();
                streamFade.crossFade(new DrawableCrossFadeFactory.Builder(200).setCrossFadeEnabled(false));
                streamRequest.transition(streamFade).into(streamPoster);

                Integer streamId = vodStreamN.getStreamId();
                if (streamId != null) {
                    progressAtlas_itemAdapter2 = streamId;
                } else {
                    progressAtlas_itemAdapter2 = 0;
                }

                MediaListAdapter mediaListAdapter = bindingHolder.owner;
                if (progressAtlas_itemAdapter2 > 0) {
                    // The movie progress value is used as the percent as returned. It is clamped
                    // to 1..100 only when the bar is shown, so for example 150 displays as 100.
                    progressAtlas_itemAdapter2 = ((FavoritesManager) mediaListAdapter.source).getMovieProgress(progressAtlas_itemAdapter2, 0);
                } else {
                    progressAtlas_itemAdapter2 = 0;
                }
                ProgressBar progressBar3 = (ProgressBar) streamBinding.progress;
                if (progressAtlas_itemAdapter2 > 0) {
                    progressBar3.setVisibility(0);
                    progressBar3.setProgress(RangesKt.coerceIn(progressAtlas_itemAdapter2, 1, 100));
                } else {
                    progressBar3.setVisibility(8);
                    progressBar3.setProgress(0);
                }
                streamRoot.setOnClickListener(new ClickHandler(mediaListAdapter, 15, vodStreamN));
                streamRoot.setOnKeyListener(new ViewKeyListener(9, bindingHolder));
                return;
            default:
                NoticeViewHolder noticeViewHolder = (NoticeViewHolder) recyclerViewHolder;
                NoticeInfo noticeN = (NoticeInfo) ((ArrayList) this.source).get(position);
                String noticeTitle = noticeN.title;
                // A blank or whitespace-only title falls back to the `notice_title` string
                // resource.
                if (StringsKt.isBlank(noticeTitle)) {
                    noticeTitle = noticeViewHolder.itemView.getContext().getString(R.string.notice_title);
                }
                noticeViewHolder.titleView.setText(noticeTitle);
                noticeViewHolder.subtitleView.setText(noticeN.body);
                // A notice whose id is in the read set hides the extra view (8); an unread one
                // shows it (0). The ids must be of the same type and compare equal to those passed
                // to `replaceItems`.
                int visibility = ((LinkedHashSet) this.items).contains(noticeN.id) ? 8 : 0;
                noticeViewHolder.extraView.setVisibility(visibility);
                noticeViewHolder.itemView.setOnClickListener(new ClickHandler(this, 8, noticeN));
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                LayoutInflater layoutInflaterFrom = LayoutInflater.from(parent.getContext());
                EpisodeBinding binding = EpisodeBinding.inflate(layoutInflaterFrom, parent);
                return new ItemViewHolder(this, binding);
            case 1:
                LayoutInflater streamInflater = LayoutInflater.from(parent.getContext());
                EpisodeBinding streamBinding = EpisodeBinding.inflate(streamInflater, parent);
                return new BindingHolder(this, streamBinding);
            default:
                Context context = parent.getContext();
                View view = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
                return new NoticeViewHolder(view);
        }
    }

    /**
     * Series-mode constructor. The list starts as the empty list until `setItems` supplies
     * entries.
     */
    public MediaListAdapter(FavoritesManager favoritesManagerN, SeriesClickHandler platformPresenterN) {
        super();
        mode = 0;
        this.source = favoritesManagerN;
        this.listener = platformPresenterN;
        this.items = EmptyList.INSTANCE;
    }

    /**
     * VOD-mode constructor, set up the same way as series mode apart from the mode and the
     * listener type.
     */
    public MediaListAdapter(FavoritesManager favoritesManagerN, VodItemClickHandler clickHandler) {
        super();
        mode = 1;
        this.source = favoritesManagerN;
        this.listener = clickHandler;
        this.items = EmptyList.INSTANCE;
    }
}
