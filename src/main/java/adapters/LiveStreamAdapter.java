package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.pelmedor.app.R;
import com.pelmedor.app.databinding.ItemChannelBinding;
import com.pelmedor.app.iptv.model.LiveStream;

import java.util.List;

import app.channel.search.ClickHandler;
import app.iptv.channels.ChannelNames;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Live channel cards of the search results. Each stream stands for its channel group, so the card
 * shows the name without its quality tag; a click hands the stream to listener.
 */
public final class LiveStreamAdapter extends RecyclerView.Adapter<LiveStreamAdapter.ViewHolder> {
    public final List<LiveStream> items;
    public final Function1 listener;

    public LiveStreamAdapter(List<LiveStream> items, Function1 listener) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.listener = listener;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemChannelBinding binding;

        public ViewHolder(ItemChannelBinding binding) {
            super((LinearLayout) binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new ViewHolder(ItemChannelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        LiveStream item = this.items.get(position);
        ItemChannelBinding binding = holder.binding;
        String name = item.getName() != null ? item.getName() : "";
        String baseName = ChannelNames.cleanName(name);
        // A blank base name falls back to the full name.
        binding.tvChannelName.setText(StringsKt.isBlank(baseName) ? name : baseName);
        String streamIcon = item.getStreamIcon();
        // A null or blank icon skips the load and shows the default icon.
        if (streamIcon != null && !StringsKt.isBlank(streamIcon)) {
            Glide.with(binding.getRoot()).load(streamIcon).transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.ic_channels).error(R.drawable.ic_channels).into(binding.ivChannelIcon);
        } else {
            Glide.with(binding.getRoot()).clear(binding.ivChannelIcon);
            binding.ivChannelIcon.setImageResource(R.drawable.ic_channels);
        }
        binding.getRoot().setOnClickListener(new ClickHandler(this, 4, item));
    }
}
