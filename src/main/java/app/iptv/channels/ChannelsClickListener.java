package app.iptv.channels;

import android.view.View;
import android.widget.EditText;

import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity;

import databinding.GamesGuideBinding;
import views.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the channel screen. 0 closes the activity, and any other value opens the
 * keyboard on the search field.
 */
public final class ChannelsClickListener implements View.OnClickListener {
    public final LiveChannelsActivity activity;
    public final int arity;

    public ChannelsClickListener(LiveChannelsActivity liveChannelsActivity, int i) {
        this.arity = i;
        this.activity = liveChannelsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LiveChannelsActivity activity = this.activity;
        switch (this.arity) {
            case 0:
                activity.finish();
                return;
            default: {
                GamesGuideBinding binding = activity.binding;
                // The binding must be set before any click; a null binding never returns normally.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                EditText etSearch = (EditText) binding.etSearch;
                Intrinsics.checkNotNullExpressionValue(etSearch, "etSearch");
                ViewFinder.showKeyboard(etSearch);
                return;
            }
        }
    }
}
