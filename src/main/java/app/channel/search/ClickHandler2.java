/*
 * Click listener bound to one list position and one target object, routing the click by kind. Kind
 * 0 hands the position to a LeagueAdapter's onSelect callback, 2 plays that item in
 * PlaylistSelectorActivity, and 3 selects that option in SettingsActivity. Any other kind moves a
 * ChannelAdapter's selection to the position and then fires its onLongClick callback.
 */
package app.channel.search;

import android.view.View;

import guide.ChannelAdapter;

import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity;
import com.pelmedor.app.iptv.ui.settings.SettingsActivity;

public final class ClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * The parameters arrive as (position, kind, target), in a different order from the fields.
     */
    public ClickHandler2(int i, int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.position;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                LeagueAdapter leagueAdapter = (LeagueAdapter) obj;
                leagueAdapter.onSelect.invoke(Integer.valueOf(i));
                break;
            case 2:
                int defaultIndex = PlaylistSelectorActivity.DEFAULT_INDEX;
                PlaylistSelectorActivity playlistSelectorActivity = (PlaylistSelectorActivity) obj;
                playlistSelectorActivity.playItem(i);
                break;
            case 3:
                int defaultSection = SettingsActivity.DEFAULT_SECTION;
                SettingsActivity settingsActivity = (SettingsActivity) obj;
                settingsActivity.selectOption(i);
                break;
            // Covers kind 1 and every value not listed, so the target must then be a
            // ChannelAdapter or the cast fails.
            default:
                ChannelAdapter channelAdapter = (ChannelAdapter) obj;
                // The old position is saved before it is overwritten so that both the previously
                // selected row and the new one are refreshed before the callback runs.
                int previousPosition = channelAdapter.selectedPosition;
                channelAdapter.selectedPosition = i;
                ChannelAdapter.notifyItemSafely(channelAdapter, previousPosition);
                ChannelAdapter.notifyItemSafely(channelAdapter, i);
                channelAdapter.onLongClick.invoke(Integer.valueOf(i));
                break;
        }
    }
}
