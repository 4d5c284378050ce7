/*
 * Puts focus on the first row of the channel list in at most two steps run on the list view. Step
 * 0 focuses row 0 if its view exists; otherwise it scrolls to position 0 and posts step 1 without
 * delay. Step 1 focuses row 0 if it is now bound, and otherwise focuses the list view itself so
 * focus still lands on the list. Both steps need the activity's binding to be set.
 */
package app.iptv.channels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity;

import com.pelmedor.app.databinding.ActivityLiveChannelsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class FocusFirstRunnable implements Runnable {
    public final LiveChannelsActivity activity;
    /**
     * 0 is the first attempt; any other value is the final attempt, which never reposts.
     */
    public final int arity;

    public FocusFirstRunnable(LiveChannelsActivity liveChannelsActivity, int i) {
        this.arity = i;
        this.activity = liveChannelsActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LiveChannelsActivity activity = this.activity;
        switch (this.arity) {
            case 0: {
                ActivityLiveChannelsBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Null when position 0 has no bound view, e.g. before the first layout, while it
                // is scrolled off screen, or when the adapter is empty.
                RecyclerView.ViewHolder holder = binding.rvChannels.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else {
                    // First row not laid out yet: scroll to it and retry after layout.
                    ActivityLiveChannelsBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.rvChannels.scrollToPosition(0);
                    ActivityLiveChannelsBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The retry is queued on the list view rather than run inline, so the scroll
                    // can take effect first.
                    binding3.rvChannels.post(new FocusFirstRunnable(activity, 1));
                }
                return;
            }
            default: {
                ActivityLiveChannelsBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView.ViewHolder holder = binding.rvChannels.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                        return;
                    }
                }
                ActivityLiveChannelsBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Fallback when row 0 is still missing, e.g. an empty list: the RecyclerView
                // itself takes focus.
                binding2.rvChannels.requestFocus();
                return;
            }
        }
    }
}
