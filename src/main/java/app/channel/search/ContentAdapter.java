/*
 * Backs one RecyclerView with one of eight item kinds, chosen once by the constructor: channels,
 * VOD and series grids, streaming platforms, ranked VOD and series rows, cast cards, and banners
 * that need request headers. viewType2 fixes the kind, so onCreateViewHolder and onBindViewHolder
 * both switch on it and ignore RecyclerView's own viewType, and every row of one adapter uses the
 * same holder class. Binding wires each row's click through ClickHandler or
 * ActivityCallbackFunction with a numeric code and the bound item. items must hold the element
 * type that matches viewType2, because binding casts each element without checking.
 */
package app.channel.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.pelmedor.app.iptv.R;
import com.pelmedor.app.iptv.model.MatchChannel;
import com.pelmedor.app.iptv.model.SeriesItem;
import com.pelmedor.app.iptv.model.VodStream;
import com.pelmedor.app.iptv.model.tmdb.TmdbCastMember;

import binding.FavoritesManager;
import layouts.ActivityPlaylistSelectorBinding;
import channelviews.ChannelBinding;
import holders.BannerViewHolder;
import holders.SeriesViewHolder;
import holders.VodViewHolder;
import app.api.typeref.ChannelLogos;
import app.home.loader.ActivityCallbackFunction;
import app.home.loader.CategoryLinearViewHolder;
import app.home.loader.FrameViewHolder;
import app.home.loader.SidebarLinearViewHolder;
import app.home.loader.StreamingPlatform;
import app.player.menu.CardViewHolder;
import app.player.menu.FocusScaleListener;
import app.home.loader.RankedItemBinder;
import com.pelmedor.app.databinding.GuidedBannerItemBinding;
import com.pelmedor.app.databinding.LayoutStreamingPlatformItemBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;

import java.util.List;

public final class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Click callback, or the device id header value for banner items.
    public final Object extra;
    // Selects the item type and layout this adapter shows.
    public final int viewType2;
    /**
     * Untyped list whose element class depends on viewType2: 0 is MatchChannel, 1 and 4 are
     * VodStream, 2 and 5 are SeriesItem, 3 is StreamingPlatform, 6 is TmdbCastMember, and any
     * other value means String banner URLs. A wrong element type shows up as a ClassCastException
     * at bind time.
     */
    public List items;

    /**
     * Channel grid (kind 0). The click callback is stored in extra, and a null list is rejected at
     * once rather than failing later in getItemCount.
     */
    public ContentAdapter(List items, CallbackAction callbackAction) {
        this.viewType2 = 0;
        Intrinsics.checkNotNullParameter(items, "channels");
        this.items = items;
        this.extra = callbackAction;
    }

    /**
     * Generic form where the caller picks the kind, so items must match it. Unlike the other list
     * constructors, this one makes no null check.
     */
    public ContentAdapter(List items, Function1 extra, int viewType2) {
        this.viewType2 = viewType2;
        this.items = items;
        this.extra = extra;
    }

    /**
     * Cast list (kind 6) that starts with an empty list, so getItemCount returns 0 while items
     * keeps this value.
     */
    public ContentAdapter(Function1 extra) {
        this.viewType2 = 6;
        this.extra = extra;
        this.items = CollectionsKt.emptyList();
    }

    /**
     * Banner strip (kind 7). The device id goes into extra because banner binding sends it as a
     * request header and has no click callback.
     */
    public ContentAdapter(String deviceId, List items) {
        this.viewType2 = 7;
        Intrinsics.checkNotNullParameter(items, "bannerUrls");
        this.items = items;
        this.extra = deviceId;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Every kind counts the same way, so the result is always the list size, including 0 for
        // an empty list.
        switch (this.viewType2) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            case 4:
                return this.items.size();
            case 5:
                return this.items.size();
            case 6:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts the holder to the class that onCreateViewHolder produced for the same viewType2,
        // so the two switches must stay in step or the cast fails.
        switch (this.viewType2) {
            case 0:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
                MatchChannel ch = (MatchChannel) this.items.get(position);
                Intrinsics.checkNotNullParameter(ch, "channel");
                ChannelBinding channelBinding = channelViewHolder.item;
                channelBinding.name.setText(ch.getName());
                View view = channelBinding.root;
                // ChannelLogos.logoUrl turns the stored logo into a loadable URL. The default
                // channel drawable shows while loading and stays if the load fails.
                Glide.with(view).load(ChannelLogos.logoUrl(ch.getLogo())).placeholder(R.drawable.default_channel).error(R.drawable.default_channel).into(channelBinding.logo);
                // The click handler gets the holder's parent, code 0 and the channel bound at this
                // position.
                view.setOnClickListener(new ClickHandler(channelViewHolder.parent, 0, ch));
                break;
            case 1:
                VodViewHolder vodViewHolder = (VodViewHolder) holder;
                VodStream item = (VodStream) this.items.get(position);
                Intrinsics.checkNotNullParameter(item, "item");
                FavoritesManager favoritesManager = vodViewHolder.binding;
                TextView textView = (TextView) favoritesManager.title;
                String name = item.getName();
                if (name == null) {
                    name = "";
                }
                textView.setText(name);
                String streamIcon = item.getStreamIcon();
                FrameLayout frameLayout = (FrameLayout) favoritesManager.root;
                // Only a non-null, non-blank icon starts a load. Otherwise the image view is
                // cleared.
                if (streamIcon != null && !StringsKt.isBlank(streamIcon)) {
                    Glide.with(frameLayout).load(streamIcon).transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) favoritesManager.secondary);
                } else {
                    Glide.with(frameLayout).clear((ImageView) favoritesManager.secondary);
                }
                // The VOD grid uses click code 5. The series grid uses 6, and the ranked rows pass
                // 4 and 5 through ActivityCallbackFunction.
                frameLayout.setOnClickListener(new ClickHandler(vodViewHolder.owner, 5, item));
                break;
            case 2:
                SeriesViewHolder seriesViewHolder = (SeriesViewHolder) holder;
                SeriesItem item2 = (SeriesItem) this.items.get(position);
                Intrinsics.checkNotNullParameter(item2, "item");
                FavoritesManager favoritesManager2 = seriesViewHolder.binding;
                TextView textView2 = (TextView) favoritesManager2.title;
                String name2 = item2.getName();
                if (name2 == null) {
                    name2 = "";
                }
                textView2.setText(name2);
                String cover = item2.getCover();
                FrameLayout frameLayout2 = (FrameLayout) favoritesManager2.root;
                // Same rule as the VOD grid: a null or blank cover clears the image view, so a
                // reused holder does not keep the previous poster.
                if (cover != null && !StringsKt.isBlank(cover)) {
                    Glide.with(frameLayout2).load(cover).transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) favoritesManager2.secondary);
                } else {
                    Glide.with(frameLayout2).clear((ImageView) favoritesManager2.secondary);
                }
                frameLayout2.setOnClickListener(new ClickHandler(seriesViewHolder.owner, 6, item2));
                break;
            case 3:
                FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
                StreamingPlatform platform = (StreamingPlatform) this.items.get(position);
                Intrinsics.checkNotNullParameter(platform, "platform");
                LayoutStreamingPlatformItemBinding platformBinding = frameViewHolder.itemBinding;
                // The platform artwork is a local drawable resource, so there is no network load
                // or placeholder. The display name serves as its accessibility description.
                platformBinding.platformImage.setImageResource(platform.backgroundRes);
                String displayName = platform.displayName;
                ImageView imageView = platformBinding.platformImage;
                imageView.setContentDescription(displayName);
                // Clipping to the background outline crops the artwork to the shape of the view's
                // background drawable.
                imageView.setClipToOutline(true);
                imageView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                platformBinding.root.setOnClickListener(new ClickHandler(frameViewHolder.owner, 7, platform));
                break;
            case 4:
                SidebarLinearViewHolder sidebarLinearViewHolder = (SidebarLinearViewHolder) holder;
                VodStream item3 = (VodStream) this.items.get(position);
                // Ranks are 1-based: position 0 shows as 1 and position 9 as 10.
                int ordinal = position + 1;
                Intrinsics.checkNotNullParameter(item3, "item");
                String name3 = item3.getName();
                if (name3 == null) {
                    name3 = "";
                }
                String streamIcon2 = item3.getStreamIcon();
                ActivityCallbackFunction activityCallbackFunction = new ActivityCallbackFunction(sidebarLinearViewHolder.owner, 4, item3);
                // RankedItemBinder fills in the rank, title and image and attaches the callback.
                // The icon is passed on even when null, so any null handling happens there.
                RankedItemBinder.bind(sidebarLinearViewHolder.itemBinding, ordinal, name3, streamIcon2, activityCallbackFunction);
                break;
            case 5:
                CategoryLinearViewHolder categoryLinearViewHolder = (CategoryLinearViewHolder) holder;
                SeriesItem item4 = (SeriesItem) this.items.get(position);
                int ordinal2 = position + 1;
                Intrinsics.checkNotNullParameter(item4, "item");
                String name4 = item4.getName();
                if (name4 == null) {
                    name4 = "";
                }
                String cover2 = item4.getCover();
                ActivityCallbackFunction activityCallbackFunction2 = new ActivityCallbackFunction(categoryLinearViewHolder.owner, 5, item4);
                // Same binding as the VOD ranking, with the series cover as the image and callback
                // code 5.
                RankedItemBinder.bind(categoryLinearViewHolder.itemBinding, ordinal2, name4, cover2, activityCallbackFunction2);
                break;
            case 6:
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                TmdbCastMember actor = (TmdbCastMember) this.items.get(position);
                Intrinsics.checkNotNullParameter(actor, "actor");
                String name5 = actor.getName();
                if (name5 == null) {
                    name5 = "";
                }
                cardViewHolder.title.setText(name5);
                String character = actor.getCharacter();
                cardViewHolder.subtitle.setText(character != null ? character : "");
                String profilePath = actor.getProfilePath();
                String fullProfileUrl;
                // Only a non-empty path builds a URL, by appending it to a fixed image base; for
                // example, a path "/p.jpg" yields that base followed by "/p.jpg". A null or empty
                // path leaves the URL null.
                if (profilePath != null && profilePath.length() != 0) {
                    fullProfileUrl = "https://image.tmdb.org/t/p/w185".concat(profilePath);
                } else {
                    fullProfileUrl = null;
                }
                ImageView imageView2 = cardViewHolder.icon;
                View view2 = cardViewHolder.itemView;
                if (fullProfileUrl != null) {
                    // circleCrop makes the portrait round, and member_empty shows until the image
                    // arrives.
                    Glide.with(view2.getContext()).load(fullProfileUrl).circleCrop().placeholder(R.drawable.member_empty).into(imageView2);
                } else {
                    // Without a portrait, the pending load is cancelled, the drawable is removed
                    // with resource 0 and member_empty becomes the background, so the placeholder
                    // shows through the empty image view.
                    Glide.with(view2.getContext()).clear(imageView2);
                    imageView2.setImageResource(0);
                    imageView2.setBackgroundResource(R.drawable.member_empty);
                }
                view2.setOnClickListener(new ClickHandler(cardViewHolder.callbacks, 11, actor));
                view2.setOnFocusChangeListener(new FocusScaleListener(1));
                break;
            default:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // Banner items are plain URL strings.
                String img = (String) this.items.get(position);
                // Each banner request carries a fixed User-Agent and the device id. GlideUrl
                // bundles them with the URL so the load uses them.
                LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
                headersBuilder.addHeader("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 9; SM-S9180 Build/PQ3A.190705.01301014 release-keys)");
                // extra must be a String here. Only the (String, List) constructor ensures that;
                // the other constructors store a callback in it.
                headersBuilder.addHeader("device-id", (String) this.extra);
                GlideUrl imageUrl = new GlideUrl(img, headersBuilder.build());
                GuidedBannerItemBinding bannerBinding = bannerViewHolder.binding;
                // The banner's root view is the ImageView itself, so the image loads straight into
                // the root with a cross-fade.
                Glide.with(bannerBinding.root.getContext()).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade()).into(bannerBinding.root);
                break;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout for the adapter's single kind. attachToRoot is false because
        // RecyclerView attaches the view itself.
        switch (this.viewType2) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View channelView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_channel, parent, false);
                // missingId always names the last child looked up, so the exception reports the
                // first absent one: if the logo is found but the name is not, it holds
                // channel_name.
                int missingId = R.id.channel_logo;
                ImageView logoView = (ImageView) ViewBindings.findChildViewById(channelView, R.id.channel_logo);
                if (logoView != null) {
                    missingId = R.id.channel_name;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(channelView, R.id.channel_name);
                    if (nameView != null) {
                        LinearLayout layout = (LinearLayout) channelView;
                        ChannelBinding channelBinding = new ChannelBinding(layout, logoView, nameView);
                        return new ChannelViewHolder(this, channelBinding);
                    }
                }
                // Reached only when a required child is missing from the inflated layout.
                throw new NullPointerException("Missing required view with ID: ".concat(channelView.getResources().getResourceName(missingId)));
            case 1:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // The VOD and series grids share one item binding and differ only in holder class.
                FavoritesManager favoritesManager = FavoritesManager.inflate(LayoutInflater.from(parent.getContext()), parent);
                return new VodViewHolder(this, favoritesManager);
            case 2:
                Intrinsics.checkNotNullParameter(parent, "parent");
                FavoritesManager favoritesManager2 = FavoritesManager.inflate(LayoutInflater.from(parent.getContext()), parent);
                return new SeriesViewHolder(this, favoritesManager2);
            case 3:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_streaming_platform_item, parent, false);
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.platform_image);
                if (imageView != null) {
                    LayoutStreamingPlatformItemBinding platformBinding = new LayoutStreamingPlatformItemBinding((FrameLayout) viewInflate, imageView);
                    return new FrameViewHolder(this, platformBinding);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(R.id.platform_image)));
            case 4:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Both ranked lists inflate the same binding; only the holder class and the
                // callback code differ.
                ActivityPlaylistSelectorBinding activityPlaylistSelectorBindingInflate = ActivityPlaylistSelectorBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
                return new SidebarLinearViewHolder(this, activityPlaylistSelectorBindingInflate);
            case 5:
                Intrinsics.checkNotNullParameter(parent, "parent");
                ActivityPlaylistSelectorBinding activityPlaylistSelectorBindingInflate2 = ActivityPlaylistSelectorBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
                return new CategoryLinearViewHolder(this, activityPlaylistSelectorBindingInflate2);
            case 6:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View viewInflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_actor, parent, false);
                // No child lookup is done for card_actor; CardViewHolder receives the raw inflated
                // view.
                Intrinsics.checkNotNull(viewInflate2);
                return new CardViewHolder(this, viewInflate2);
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View viewInflate3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.guided_banner_item, parent, false);
                // The banner layout's root is the ImageView, so the binding wraps just that single
                // view.
                if (viewInflate3 != null) {
                    ImageView imageView2 = (ImageView) viewInflate3;
                    GuidedBannerItemBinding bannerBinding = new GuidedBannerItemBinding(imageView2);
                    return new BannerViewHolder(bannerBinding);
                }
                throw new NullPointerException("rootView");
        }
    }
}
