/*
 * Runnable posted with an action code to move focus or change visibility in the VOD player. Code 0
 * and any code outside 0 to 6 focus the first content row, 1 shows the seek bar, 2 focuses play
 * and 3 hides the seek bar. Code 4 focuses the selected audio or subtitle option, 5 swaps the
 * function menu for the seek bar controls, and 6 removes the seek bar. Lateinit views that were
 * never set throw UninitializedPropertyAccessException.
 */
package app.iptv.vod;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.app.iptv.ui.vod.VodPlayerActivity;

import app.player.menu.OptionsAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class VodPlayerFocusRunnable implements Runnable {
    public final int action;
    public final VodPlayerActivity activity;

    public VodPlayerFocusRunnable(VodPlayerActivity vodPlayerActivity, int i) {
        this.action = i;
        this.activity = vodPlayerActivity;
    }

    @Override
    public final void run() {
        // Row index to focus for action 4; stays 0 when the matching options adapter is null.
        int i = 0;
        // Stays null when the wanted row has no bound view holder, in which case focus is left
        // unchanged.
        View focusTarget = null;
        com.pelmedor.app.iptv.ui.vod.VodPlayerActivity vodPlayerActivity = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                RecyclerView recyclerView = vodPlayerActivity.rvContent;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvContent");
                    throw null;
                }
                // findViewHolderForAdapterPosition returns null for a row not yet laid out, for
                // example when the list is still empty or not yet drawn.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    focusTarget = holder.itemView;
                }
                if (focusTarget != null) {
                    focusTarget.requestFocus();
                    break;
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                android.view.View view = vodPlayerActivity.seekbarLayout;
                if (view != null) {
                    // 0 is View.VISIBLE; this only shows the bar, without changing alpha, focus or
                    // controlsVisible.
                    view.setVisibility(0);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("seekbarLayout");
                    throw null;
                }
            case 2:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                android.view.View view2 = vodPlayerActivity.btnPlay;
                if (view2 != null) {
                    view2.requestFocus();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
            case 3:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                vodPlayerActivity.hideSeekBar();
                break;
            case 4:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                int i7 = vodPlayerActivity.menuTab;
                // Tab 1 uses the audio adapter and tab 2 the subtitle adapter; any other tab
                // returns without moving focus.
                if (i7 != 1) {
                    if (i7 == 2) {
                        OptionsAdapter optionsAdapter = vodPlayerActivity.subtitleAdapter;
                        if (optionsAdapter != null) {
                            i = optionsAdapter.selected;
                        }
                    } else {
                        return;
                    }
                } else {
                    OptionsAdapter optionsAdapter2 = vodPlayerActivity.audioAdapter;
                    if (optionsAdapter2 != null) {
                        i = optionsAdapter2.selected;
                    }
                }
                RecyclerView recyclerView2 = vodPlayerActivity.rvContent;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvContent");
                    throw null;
                }
                // Example: tab 2 with subtitle selection 3 focuses row 3 if it is on screen; if
                // that row has scrolled out, its holder is null and nothing is focused.
                RecyclerView.ViewHolder selectedHolder = recyclerView2.findViewHolderForAdapterPosition(i);
                if (selectedHolder != null) {
                    focusTarget = selectedHolder.itemView;
                }
                if (focusTarget != null) {
                    focusTarget.requestFocus();
                    break;
                }
                break;
            case 5:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                android.view.View view3 = vodPlayerActivity.functionLayout;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("functionLayout");
                    throw null;
                }
                // The function panel is set to 8 (View.GONE), and the seek bar layout is made
                // visible.
                view3.setVisibility(8);
                android.view.View view4 = vodPlayerActivity.seekbarLayout;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seekbarLayout");
                    throw null;
                }
                view4.setVisibility(0);
                android.view.View view5 = vodPlayerActivity.seekbarLayout;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seekbarLayout");
                    throw null;
                }
                // Alpha is reset to 1 so the bar is fully opaque, whatever alpha it was left at.
                view5.setAlpha(1.0f);
                // Kept in step with the views, since the player's click toggle reads
                // controlsVisible to choose between hiding and showing the seek bar.
                vodPlayerActivity.controlsVisible = true;
                android.view.View view6 = vodPlayerActivity.btnPlay;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                view6.requestFocus();
                // Called last, once the bar is shown and play has focus.
                vodPlayerActivity.scheduleHideControls();
                break;
            case 6:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                android.view.View view7 = vodPlayerActivity.seekbarLayout;
                if (view7 != null) {
                    // Unlike hideSeekBar in action 3, this only sets the layout to GONE and leaves
                    // controlsVisible as it is.
                    view7.setVisibility(8);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("seekbarLayout");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                RecyclerView recyclerView3 = vodPlayerActivity.rvContent;
                if (recyclerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvContent");
                    throw null;
                }
                RecyclerView.ViewHolder holder2 = recyclerView3.findViewHolderForAdapterPosition(0);
                if (holder2 != null) {
                    focusTarget = holder2.itemView;
                }
                if (focusTarget != null) {
                    focusTarget.requestFocus();
                    break;
                }
                break;
        }
    }
}
