/*
 * Routes a click to one of four actions chosen by kind, and casts the three Object fields to
 * different types for each action. The actions are: opening a renewal payment link, selecting a
 * category row, selecting a channel row, or opening a notice link. The two row cases follow one
 * pattern: store the new selected position on the adapter, redraw the old and new rows, then call
 * the adapter's callback.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import categories.CategoryAdapter;

import app.auth.NoticeInfo;
import com.pelmedor.app.iptv.data.PlaylistRenewalInfo;

import com.pelmedor.app.iptv.model.Category;

import guide.ChannelAdapter;
import guide.ChannelViewHolder;
import guide.GuideViewHolder;

import app.iptv.channels.GroupedLiveChannel;

/**
 * Instances never change after construction. The meaning and required type of data, host and
 * dialog depend on kind, so a mismatch fails with ClassCastException at click time, not at
 * construction.
 */
public final class ClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object data;
    public final Object host;
    public final Object dialog;

    public ClickListener(Object data, Object host, Object dialog, int kind) {
        this.kind = kind;
        this.data = data;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Arrow cases do not fall through, so exactly one branch runs. Any kind other than 0, 1 or
        // 2 is handled as the notice case.
        switch (kind) {
            case 0 -> {
                PlaylistRenewalInfo playlistRenewalInfo = (PlaylistRenewalInfo) data;
                HomeRenewalController controller = (HomeRenewalController) host;
                Dialog renewalDialog = (Dialog) dialog;
                // checkNotNullParameter throws if any of the three values is null, before anything
                // is opened or dismissed.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playlistRenewalInfo, "$info");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(renewalDialog, "$dialog");
                String str = playlistRenewalInfo.paymentLink;
                // Without a payment link the click does nothing and the renewal dialog stays open.
                if (str != null) {
                    Context ctx = controller.activity;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "context");
                    // If the service lookup does not return a UiModeManager, the TV check rests on
                    // the leanback feature alone.
                    Object systemService = ctx.getSystemService("uimode");
                    UiModeManager uiModeManager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
                    // the link is only opened on devices that are not TVs
                    if (!(uiModeManager != null && uiModeManager.getCurrentModeType() == 4) && !ctx.getPackageManager().hasSystemFeature("android.software.leanback")) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                        ctx.startActivity(intent);
                    }
                    // The dialog is dismissed whether or not the link was opened, as long as a
                    // link exists.
                    renewalDialog.dismiss();
                }
            }
            case 1 -> {
                CategoryAdapter categoryAdapter = (CategoryAdapter) data;
                GuideViewHolder holder = (GuideViewHolder) host;
                Category category = (Category) dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$1");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "$category");
                // Read before the update so the previously selected row can be redrawn. A negative
                // value means no row was selected yet.
                int oldPosition = categoryAdapter.selectedPosition;
                int position = holder.getBindingAdapterPosition();
                // -1 is RecyclerView's NO_POSITION, returned when the holder has no current
                // adapter position, so the click is ignored.
                if (position == -1) {
                    return;
                }
                categoryAdapter.selectedPosition = position;
                if (oldPosition >= 0) {
                    categoryAdapter.notifyItemChanged(oldPosition);
                }
                // Both rows are redrawn so the highlight moves. For example, with row 2 selected,
                // a click on row 5 notifies 2 and 5; clicking the already selected row notifies it
                // twice.
                categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
                ((kotlin.jvm.functions.Function1) categoryAdapter.onClick).invoke(category);
            }
            case 2 -> {
                ChannelViewHolder holder = (ChannelViewHolder) data;
                ChannelAdapter channelAdapter = (ChannelAdapter) host;
                GroupedLiveChannel selected = (GroupedLiveChannel) dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelAdapter, "this$1");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selected, "$channel");
                // Same flow as the category case, but the NO_POSITION check wraps the update
                // instead of returning early.
                int position = holder.getBindingAdapterPosition();
                if (position != -1) {
                    int oldSelectedPosition = channelAdapter.selectedPosition;
                    channelAdapter.selectedPosition = position;
                    if (oldSelectedPosition >= 0) {
                        channelAdapter.notifyItemChanged(oldSelectedPosition);
                    }
                    channelAdapter.notifyItemChanged(channelAdapter.selectedPosition);
                    // The callback receives the channel captured when the listener was built, not
                    // one looked up by position.
                    channelAdapter.onClick.invoke(selected);
                }
            }
            default -> {
                Activity activity = (Activity) data;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$activity");
                NoticeInfo notice = (NoticeInfo) host;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(notice, "$notice");
                Dialog noticeDialog = (Dialog) dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(noticeDialog, "$dialog");
                try {
                    // Parsing and starting sit inside the try, so any exception there, such as no
                    // app handling the link, is swallowed.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(notice.actionButtonUrl)));
                } catch (Exception e) {
                    // the dialog is closed even when the link cannot be opened
                }
                noticeDialog.dismiss();
            }
        }
    }
}
