/*
 * Click handler for two controls of the live-channels screen, chosen by arity. 0 closes the
 * activity. Any other value focuses the search field and asks the input method to show the soft
 * keyboard.
 */
package app.iptv.channels;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity;

import com.pelmedor.app.databinding.ActivityLiveChannelsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelsClickListener implements View.OnClickListener {
    public final LiveChannelsActivity activity;
    /**
     * 0 finishes the activity; any other value opens search input.
     */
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
                ActivityLiveChannelsBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // showSoftInput acts on the view that holds focus, so focus is requested first;
                // the binding must already be set or the guard above throws.
                EditText etSearch = (EditText) binding.etSearch;
                Intrinsics.checkNotNullExpressionValue(etSearch, "etSearch");
                etSearch.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
        }
    }
}
