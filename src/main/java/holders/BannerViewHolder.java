package holders;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.app.databinding.GuidedBannerItemBinding;

/**
 * Banner holder. The binding's root is the banner image itself.
 */
public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public final GuidedBannerItemBinding binding;

    public BannerViewHolder(GuidedBannerItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
