package app.home.loader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import layouts.ActivityPlaylistSelectorBinding;

/** Preenche um item do top 10 da tela inicial */
public final class RankedItemBinder {
    private RankedItemBinder() {
    }

    /**
     * Shows the 1-based rank, the title and the poster of one entry; a click runs onClick. A null
     * or blank image url leaves the placeholder in place.
     */
    public static void bind(ActivityPlaylistSelectorBinding binding, int rank, String title,
            String imageUrl, kotlin.jvm.functions.Function0 onClick) {
        binding.rank.setText(String.valueOf(rank));
        binding.title.setText(title);
        if (imageUrl != null && !kotlin.text.StringsKt.isBlank(imageUrl)) {
            Glide.with(binding.poster).load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(binding.poster);
        }
        binding.root.setOnClickListener(new ClickCallbackListener(onClick, 1));
    }
}
