/*
 * Applies a zoom level picked from a dialog list to a player view and saves it. The chosen item
 * index selects a Float from levels. The value is stored in the PlayerZoomStore preferences under
 * a live or VOD key and set as both X and Y scale of the player view, and then the dialog is
 * dismissed. The selector value given at construction decides whether the host is cast to
 * LivePlayerActivity or VodPlayerActivity, so it must match the activity passed in.
 */
package app.iptv.channels;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.ui.PlayerView;

import app.auth.PlayerZoomStore;

import com.pelmedor.app.iptv.ui.live.LivePlayerActivity;
import com.pelmedor.app.iptv.ui.vod.VodPlayerActivity;

import com.pelmedor.app.databinding.ActivityLivePlayerBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomLevelListener implements DialogInterface.OnClickListener {
    /**
     * 0 handles the live player and any other value the VOD player. The host is cast to match, so
     * a mismatch throws ClassCastException on click.
     */
    public final int $r8$classId;
    public final AppCompatActivity activity;
    /**
     * Zoom factors as Floats, indexed by dialog item position.
     */
    public final List levels;
    public final PlayerZoomStore store;

    public ZoomLevelListener(List levels, PlayerZoomStore store, AppCompatActivity hostComponent, int i) {
        this.$r8$classId = i;
        this.levels = levels;
        this.store = store;
        this.activity = hostComponent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppCompatActivity activity = this.activity;
        PlayerZoomStore store = this.store;
        List levels = this.levels;
        switch (this.$r8$classId) {
            case 0: {
                LivePlayerActivity livePlayerActivity = (LivePlayerActivity) activity;
                // getOrNull returns null for a position outside the list, such as the negative
                // value a dialog button reports. In that case nothing is saved or scaled and the
                // dialog stays open.
                Float level = (Float) CollectionsKt.getOrNull(levels, which);
                if (level != null) {
                    float zoom = level;
                    // apply writes the preference asynchronously; the live_zoom key keeps the live
                    // zoom apart from vod_zoom.
                    store.prefs.edit().putFloat("live_zoom", zoom).apply();
                    // The same factor on both axes zooms without distortion, e.g. 1.25 enlarges
                    // the view by a quarter each way around its pivot.
                    ActivityLivePlayerBinding binding = livePlayerActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((PlayerView) binding.playerView).setScaleX(zoom);
                    ActivityLivePlayerBinding binding2 = livePlayerActivity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((PlayerView) binding2.playerView).setScaleY(zoom);
                    dialogInterface.dismiss();
                }
                return;
            }
            default: {
                VodPlayerActivity vodPlayerActivity = (VodPlayerActivity) activity;
                Float level = (Float) CollectionsKt.getOrNull(levels, which);
                if (level != null) {
                    float zoom = level;
                    store.prefs.edit().putFloat("vod_zoom", zoom).apply();
                    // The VOD activity holds its player as a plain View field instead of a
                    // binding, and that field must be initialized before a click.
                    View playerView = vodPlayerActivity.playerView;
                    if (playerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    playerView.setScaleX(zoom);
                    View playerView2 = vodPlayerActivity.playerView;
                    if (playerView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    playerView2.setScaleY(zoom);
                    // Dismissal happens only after a valid level was saved and applied.
                    dialogInterface.dismiss();
                }
                return;
            }
        }
    }
}
