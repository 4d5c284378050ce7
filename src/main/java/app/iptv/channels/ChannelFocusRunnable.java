/*
 * Moves focus to one row of the channel list in up to three timed steps. Each step is a new
 * instance of this Runnable posted on the list view. Step 0 scrolls the row to the top and posts
 * step 1 after 200 ms. Step 1 focuses the row's view if it is laid out, otherwise it posts step 2
 * after 300 ms. Step 2 focuses the row only if it now exists, and no further retry follows. Every
 * step reads the activity's binding, so it must be set before the first post.
 */
package app.iptv.channels;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity;

import com.pelmedor.app.databinding.ActivityLiveChannelsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelFocusRunnable implements Runnable {
    public final LiveChannelsActivity activity;
    /**
     * Selects the step: 0 scrolls, 1 is the first focus try, and any other value is the last try.
     */
    public final int arity;
    /**
     * Adapter position of the target row, passed unchanged to each later step.
     */
    public final int idx;

    public ChannelFocusRunnable(LiveChannelsActivity liveChannelsActivity, int i, int i7) {
        this.arity = i7;
        this.activity = liveChannelsActivity;
        this.idx = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int idx = this.idx;
        LiveChannelsActivity activity = this.activity;
        switch (this.arity) {
            case 0: {
                ActivityLiveChannelsBinding binding = activity.binding;
                if (binding == null) {
                    // Kotlin's helper always throws when the binding is still unset, so the throw
                    // null after it is never reached; the same guard precedes each binding read.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = binding.rvChannels.getLayoutManager();
                LinearLayoutManager manager;
                // Only a LinearLayoutManager offers scrollToPositionWithOffset. With another
                // layout manager or none, the scroll is skipped but the focus step is still
                // scheduled.
                if (layoutManager instanceof LinearLayoutManager) {
                    manager = (LinearLayoutManager) layoutManager;
                } else {
                    manager = null;
                }
                if (manager != null) {
                    // Jump the row to the top: pending position, zero offset, drop any saved anchor, relayout.
                    manager.scrollToPositionWithOffset(idx, 0);
                }
                ActivityLiveChannelsBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The 200 ms delay gives the list time to lay out the scrolled-to row before step
                // 1 looks up its view holder.
                binding2.rvChannels.postDelayed(new ChannelFocusRunnable(activity, idx, 1), 200L);
                return;
            }
            case 1: {
                ActivityLiveChannelsBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView.ViewHolder holder = binding.rvChannels.findViewHolderForAdapterPosition(idx);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else {
                    // Row not laid out yet; try once more a bit later.
                    ActivityLiveChannelsBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.rvChannels.postDelayed(new ChannelFocusRunnable(activity, idx, 2), 300L);
                }
                return;
            }
            default: {
                ActivityLiveChannelsBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Last try: if the row is still not bound, nothing is focused and the chain ends
                // here.
                RecyclerView.ViewHolder holder = binding.rvChannels.findViewHolderForAdapterPosition(idx);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
        }
    }
}
