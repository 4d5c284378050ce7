/*
 * Backs two kinds of RecyclerView list, chosen by the constructor used: type 0 shows
 * GroupedLiveChannel rows with icon, name, number and a favourite star, and type 1 shows plain
 * String label rows. Both kinds keep one selected row, drawn in its selected state, and reuse the
 * same fields for different objects. Type 0 keeps a Boolean-returning favourite function and a
 * long-press callback. Type 1 keeps a main-thread Handler and the RecyclerView it is attached to,
 * so notifyItemSafely can hold back a row refresh while the list is busy.
 */
package guide;

import app.iptv.channels.GroupedLiveChannel;
import app.iptv.channels.ViewKeyListener;
import app.iptv.vod.VodPlayerLambda;
import app.messaging.EpgItemBinding;
import app.player.menu.LabelHolder;

import app.home.ClickListener;

import f4.FocusHighlightListener;

import app.channel.search.ClickHandler2;
import app.channel.search.FocusHandler;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.dispatch.ScreenValueTask;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelmedor.app.iptv.R;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * Set to 0 or 1 by the constructor and never changed; every adapter callback below branches on
     * it to pick the layout, the holder class and the item type.
     */
    public final int type;
    public List items;
    /**
     * Position of the selected row, or -1 when none is selected; a row is drawn selected only when
     * its bind position equals this value.
     */
    public int selectedPosition;
    public final Function1 onLongClick;
    /**
     * For type 0 this is a Function1 from GroupedLiveChannel to Boolean that decides whether a row
     * shows the star; for type 1 it is the main-looper Handler that notifyItemSafely posts
     * deferred refreshes to.
     */
    public final Object favoriteChecker;
    public final Function1 onClick;
    /**
     * For type 0 this holds the third constructor function, which ChannelLongClickListener
     * invokes; for type 1 it holds the attached RecyclerView between attach and detach, and null
     * otherwise.
     */
    public Object recyclerView;

    /**
     * The list starts empty, so the count is 0 until items is assigned. The second argument goes
     * into onLongClick and the third into the recyclerView field, which is what the long-press
     * listener invokes.
     */
    public ChannelAdapter(Function1 clickHandler, Function1 secondaryHandler, Function1 longClickHandler, Function1 favoriteCheck) {
        super();
        this.type = 0;
        this.onClick = clickHandler;
        this.onLongClick = secondaryHandler;
        this.recyclerView = longClickHandler;
        this.favoriteChecker = favoriteCheck;
        this.items = EmptyList.INSTANCE;
        this.selectedPosition = -1;
    }

    /**
     * The Handler is bound to the main looper, so refreshes posted by notifyItemSafely run on the
     * UI thread.
     */
    public ChannelAdapter(ArrayList arrayList, VodPlayerLambda vodPlayerLambda, VodPlayerLambda vodPlayerLambda2) {
        super();
        this.type = 1;
        this.items = arrayList;
        this.onClick = vodPlayerLambda;
        this.onLongClick = vodPlayerLambda2;
        this.favoriteChecker = new Handler(Looper.getMainLooper());
    }

    /**
     * Expects a type 1 adapter, since it casts the two shared fields to RecyclerView and Handler.
     * With no attached list, or an attached list that is not computing layout and has no running
     * animator, the row is refreshed at once; otherwise a ScreenValueTask with the position is
     * posted instead.
     */
    public static final void notifyItemSafely(ChannelAdapter channelAdapter, int position) {
        RecyclerView attached = (RecyclerView) channelAdapter.recyclerView;
        if (attached != null) {
            if (!attached.isComputingLayout()) {
                RecyclerView.ItemAnimator itemAnimator = attached.getItemAnimator();
                if (itemAnimator == null || !itemAnimator.isRunning()) {
                    channelAdapter.notifyItemChanged(position);
                    return;
                }
            }
            // Defer the refresh while the list is laying out or animating
            ((Handler) channelAdapter.favoriteChecker).post(new ScreenValueTask(position, 4, channelAdapter));
            return;
        }
        channelAdapter.notifyItemChanged(position);
    }

    @Override
    public final int getItemCount() {
        switch (type) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (type) {
            case 0:
                // The variable i always holds the id of the child being looked up, so the
                // exception names the first missing view. For example, if the image is found but
                // the name view is not, the message names label_channel_name.
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_channel_row, viewGroup, false);
                int i = R.id.channel_number;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.channel_number);
                if (imageView != null) {
                    i = R.id.label_channel_name;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.label_channel_name);
                    if (textView != null) {
                        i = R.id.txt_channel_count;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_channel_count);
                        if (textView2 != null) {
                            // Argument order fixes the roles used when binding: the image is
                            // startView, the name is middleView and the count text is endView.
                            EpgItemBinding binding = new EpgItemBinding((LinearLayout) inflate, imageView, textView, textView2);
                            return new ChannelViewHolder(this, binding);
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_label_row, viewGroup, false);
                Intrinsics.checkNotNull(inflate2);
                return new LabelHolder(this, inflate2);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerItemHolder, int i) {
        switch (type) {
            case 0:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) recyclerItemHolder;
                GroupedLiveChannel groupedLiveChannel = (GroupedLiveChannel) items.get(i);
                Intrinsics.checkNotNullParameter(groupedLiveChannel, "channel");
                channelViewHolder.recycled = false;
                EpgItemBinding epgItemBinding = channelViewHolder.binding;
                ((TextView) epgItemBinding.endView).setText(String.valueOf(groupedLiveChannel.displayNum));
                ((TextView) epgItemBinding.middleView).setText(groupedLiveChannel.baseName);
                LinearLayout linearLayout = (LinearLayout) epgItemBinding.root;
                Context context = linearLayout.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                boolean i2 = true;
                // A missing preference gives a scale of 1.0. With 1.2, the name is set to 13 × 1.2
                // = 15.6 and the number to 11 × 1.2 = 13.2, both in unit 2, which is scaled
                // pixels.
                float f = context.getApplicationContext().getSharedPreferences("display_prefs", 0).getFloat("live_title_scale", 1.0f);
                ((TextView) epgItemBinding.middleView).setTextSize(2, 13.0f * f);
                ((TextView) epgItemBinding.endView).setTextSize(2, f * 11.0f);
                ChannelAdapter channelAdapter = channelViewHolder.adapter;
                // Both branches set the drawable and the padding explicitly because holders are
                // reused, and a row bound to a non-favourite channel must drop a star left by an
                // earlier channel.
                if (!((Boolean) ((Function1) channelAdapter.favoriteChecker).invoke(groupedLiveChannel)).booleanValue()) {
                    ((TextView) epgItemBinding.middleView).setCompoundDrawablesRelative(null, null, null, null);
                    ((TextView) epgItemBinding.middleView).setCompoundDrawablePadding(0);
                } else {
                    // Converts 15 dp to pixels with rounding: at density 2.0 this is 30 + 0.5 =
                    // 30.5, truncated to 30 px.
                    int i3 = (int) ((15 * linearLayout.getContext().getResources().getDisplayMetrics().density) + 0.5f);
                    Drawable drawable = linearLayout.getContext().getDrawable(R.drawable.ic_star_on);
                    Drawable mutate = drawable != null ? drawable.mutate() : null;
                    if (mutate != null) {
                        // setCompoundDrawablesRelative draws a drawable at its own bounds, so
                        // without this the star would have empty bounds.
                        mutate.setBounds(0, 0, i3, i3);
                    }
                    ((TextView) epgItemBinding.middleView).setCompoundDrawablesRelative(null, null, mutate, null);
                    ((TextView) epgItemBinding.middleView).setCompoundDrawablePadding(8);
                }
                ((RequestBuilder) ((RequestBuilder) Glide.with(linearLayout.getContext()).load(groupedLiveChannel.preferred.getStreamIcon()).placeholder(R.drawable.ic_channels)).error(R.drawable.ic_channels)).into((ImageView) epgItemBinding.startView);
                if (i != channelAdapter.selectedPosition) {
                    i2 = false;
                }
                linearLayout.setSelected(i2);
                // All four listeners are replaced on every bind because they capture the channel
                // of this bind, and a reused holder would otherwise act on its previous channel.
                linearLayout.setOnClickListener(new ClickListener(channelViewHolder, channelAdapter, groupedLiveChannel, 2));
                linearLayout.setOnLongClickListener(new ChannelLongClickListener(channelViewHolder, channelAdapter, groupedLiveChannel));
                linearLayout.setOnKeyListener(new ViewKeyListener(1, channelViewHolder));
                linearLayout.setOnFocusChangeListener(new FocusHighlightListener(channelAdapter, 2, groupedLiveChannel));
                return;
            default:
                LabelHolder labelHolder = (LabelHolder) recyclerItemHolder;
                // Type 1 items must be Strings; any other element fails this cast.
                String str = (String) items.get(i);
                Intrinsics.checkNotNullParameter(str, "item");
                TextView textView = labelHolder.label;
                textView.setText(str);
                ChannelAdapter channelAdapter2 = labelHolder.owner;
                textView.setSelected(i == channelAdapter2.selectedPosition);
                // The click and focus handlers capture the bind-time position i, not a position
                // read from the holder later.
                textView.setOnClickListener(new ClickHandler2(i, 4, channelAdapter2));
                textView.setOnKeyListener(new ViewKeyListener(10, labelHolder));
                textView.setOnFocusChangeListener(new FocusHandler(i, 3, channelAdapter2));
                return;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        switch (type) {
            // Only type 1 records the list; type 0 ignores attachment so its long-press function
            // stays in the field.
            case 1:
                Intrinsics.checkNotNullParameter(recyclerView, "rv");
                this.recyclerView = recyclerView;
                return;
            default:
                return;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        switch (type) {
            case 1:
                Intrinsics.checkNotNullParameter(recyclerView, "rv");
                // After detach, notifyItemSafely finds no list and refreshes directly, and
                // removing every pending message stops deferred refreshes from running against the
                // detached list.
                this.recyclerView = null;
                ((Handler) this.favoriteChecker).removeCallbacksAndMessages(null);
                return;
            default:
                return;
        }
    }
}
