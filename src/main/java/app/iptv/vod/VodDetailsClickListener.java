/*
 * Click listener for the VOD details screen where the action code picks the handler. Codes 0 and 1
 * start playback through playMovie with true or false. Any other code toggles the current stream
 * in the stored favorites, refreshes the favorite button and shows a short toast.
 */
package app.iptv.vod;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.pelmedor.app.iptv.data.FavoritesManager;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class VodDetailsClickListener implements android.view.View.OnClickListener {
    /**
     * Fixed at construction; any value other than 0 or 1 falls through to the favorites toggle.
     */
    public final int action;
    public final com.pelmedor.app.iptv.ui.vod.VodDetailsActivity activity;

    public VodDetailsClickListener(com.pelmedor.app.iptv.ui.vod.VodDetailsActivity vodDetailsActivity, int i) {
        this.action = i;
        this.activity = vodDetailsActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        com.pelmedor.app.iptv.ui.vod.VodDetailsActivity vodDetailsActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = com.pelmedor.app.iptv.ui.vod.VodDetailsActivity.initialValue;
                Intrinsics.checkNotNullParameter(vodDetailsActivity, "this$0");
                vodDetailsActivity.playMovie(true);
                break;
            case 1:
                int i2 = com.pelmedor.app.iptv.ui.vod.VodDetailsActivity.initialValue;
                Intrinsics.checkNotNullParameter(vodDetailsActivity, "this$0");
                vodDetailsActivity.playMovie(false);
                break;
            default:
                int i3 = com.pelmedor.app.iptv.ui.vod.VodDetailsActivity.initialValue;
                Intrinsics.checkNotNullParameter(vodDetailsActivity, "this$0");
                FavoritesManager favoritesManager = vodDetailsActivity.favoritesManager;
                if (favoritesManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("favoritesManager");
                    throw null;
                }
                int streamId = vodDetailsActivity.streamId;
                EmptySet emptySet = EmptySet.INSTANCE;
                SharedPreferences sharedPreferences = (SharedPreferences) favoritesManager.storage;
                // Reads the set straight from the manager's SharedPreferences; a missing key
                // yields the empty default.
                Set<String> stringSet = sharedPreferences.getStringSet("favorite_ids", emptySet);
                // A copy is edited because the set returned by getStringSet must not be modified
                // in place.
                Set linkedHashSet = stringSet != null ? new LinkedHashSet(stringSet) : new LinkedHashSet();
                String idValue = String.valueOf(streamId);
                // Toggle example: a stored {5, 12} with streamId 12 becomes {5}, while streamId 7
                // gives {5, 12, 7}.
                boolean wasFavorite = linkedHashSet.contains(idValue);
                if (wasFavorite) {
                    linkedHashSet.remove(idValue);
                } else {
                    linkedHashSet.add(idValue);
                }
                sharedPreferences.edit().putStringSet("favorite_ids", linkedHashSet).apply();
                // Runs after apply, which updates the in-memory preferences at once, so the button
                // reads the new state.
                vodDetailsActivity.updateFavoriteButton();
                // The message follows the new state and reports an add when the id was absent
                // before; duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(vodDetailsActivity, !wasFavorite ? "Adicionado aos favoritos" : "Removido dos favoritos", 0).show();
                break;
        }
    }
}
