/*
 * Focus listener bound to one position and one target, reacting by kind. Kind 0 forwards a gained
 * focus to a LeagueAdapter's onSelect, 1 tracks and restyles the focused row of
 * PlaylistSelectorActivity, and 2 moves an EpisodeAdapter's selection. Any other kind moves a
 * ChannelAdapter's selection and fires its onClick callback. Only kind 1 reacts to losing focus.
 */
package app.channel.search;

import android.view.View;

import app.player.menu.EpisodeAdapter;
import guide.ChannelAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity;

public final class FocusHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;
    public final int position;

    public FocusHandler(int i, int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
        this.position = i;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.position;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                LeagueAdapter leagueAdapter = (LeagueAdapter) obj;
                if (hasFocus) {
                    leagueAdapter.onSelect.invoke(Integer.valueOf(i));
                }
                break;
            case 1:
                int defaultIndex = PlaylistSelectorActivity.DEFAULT_INDEX;
                PlaylistSelectorActivity playlistSelectorActivity = (PlaylistSelectorActivity) obj;
                if (hasFocus) {
                    // The position is clamped to 0..lastIndex, e.g. 7 with five items becomes 4.
                    // playlistItems must not be empty, because coerceIn rejects the range 0..-1.
                    playlistSelectorActivity.selectedIndex = RangesKt.coerceIn(i, 0, CollectionsKt.getLastIndex(playlistSelectorActivity.playlistItems));
                    playlistSelectorActivity.updateItemStyles(playlistSelectorActivity.selectedIndex);
                }
                if (!hasFocus) {
                    // On focus loss the rows are restyled around the stored selection rather than
                    // the position that lost focus.
                    i = playlistSelectorActivity.selectedIndex;
                }
                // On focus gain this passes the raw position, which differs from the clamped
                // selectedIndex only when the position lies outside the list.
                playlistSelectorActivity.updateItemStyles(i);
                break;
            case 2:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) obj;
                if (hasFocus) {
                    // Both the old and the new episode rows are notified so that each rebinds with
                    // its selection state.
                    int previousPosition = episodeAdapter.selected;
                    episodeAdapter.selected = i;
                    episodeAdapter.notifyItemChanged(previousPosition);
                    episodeAdapter.notifyItemChanged(episodeAdapter.selected);
                }
                break;
            default:
                // Covers kind 3 and every other unlisted value; the target must be a
                // ChannelAdapter.
                ChannelAdapter channelAdapter = (ChannelAdapter) obj;
                if (hasFocus) {
                    int previousPosition = channelAdapter.selectedPosition;
                    channelAdapter.selectedPosition = i;
                    ChannelAdapter.notifyItemSafely(channelAdapter, previousPosition);
                    ChannelAdapter.notifyItemSafely(channelAdapter, channelAdapter.selectedPosition);
                    channelAdapter.onClick.invoke(Integer.valueOf(i));
                }
                break;
        }
    }
}
