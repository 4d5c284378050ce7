/*
 * Click listener for the VOD player where the action code picks the response. The responses are:
 * hide the next-episode box and play the next episode, go back, toggle play and pause, open the
 * function menu, choose a zoom level, or retry after an error. Any other code toggles the menus
 * and seek bar.
 */
package app.iptv.vod;

import com.pelmedor.app.R;
import androidx.appcompat.app.AlertDialog;

import app.auth.PlayerZoomStore;

import app.iptv.channels.ZoomLevelListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VodPlayerClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final com.pelmedor.app.iptv.ui.vod.VodPlayerActivity activity;

    public VodPlayerClickListener(com.pelmedor.app.iptv.ui.vod.VodPlayerActivity vodPlayerActivity, int i) {
        this.action = i;
        this.activity = vodPlayerActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        com.pelmedor.app.iptv.ui.vod.VodPlayerActivity vodPlayerActivity = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                android.view.View view2 = vodPlayerActivity.nextEpisodeContainer;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextEpisodeContainer");
                    throw null;
                }
                // 8 is View.GONE; the prompt is removed before the next episode starts.
                view2.setVisibility(8);
                vodPlayerActivity.playNextEpisode();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                vodPlayerActivity.onBackPressed();
                break;
            case 2:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                vodPlayerActivity.togglePlayPause();
                break;
            case 3:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                vodPlayerActivity.showFunctionMenu();
                break;
            case 4:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                PlayerZoomStore playerZoomStore = new PlayerZoomStore(vodPlayerActivity);
                List list = PlayerZoomStore.zoomLevels;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    float zoom = ((Number) it.next()).floatValue();
                    List list2 = PlayerZoomStore.zoomLevels;
                    // Labels come from float concatenation, so 1.0f becomes 1.0x and 1.5f becomes
                    // 1.5x, kept in list order.
                    arrayList.add(zoom + "x");
                }
                String[] labels = (String[]) arrayList.toArray(new String[0]);
                Iterator it2 = list.iterator();
                int index = 0;
                // Finds the position of the saved zoom level, or -1 if it is not in the list
                while (true) {
                    if (!it2.hasNext()) {
                        index = -1;
                        break;
                    }
                    // The saved vod_zoom value, default 1.0, is passed through coerceZoomLevel and
                    // compared with exact float equality against each entry.
                    if (((Number) it2.next()).floatValue() == PlayerZoomStore.coerceZoomLevel(playerZoomStore.prefs.getFloat("vod_zoom", 1.0f))) {
                        break;
                    }
                    index++;
                }
                // When no entry matches, the first entry is preselected instead of passing -1.
                int checkedIndex = index >= 0 ? index : 0;
                AlertDialog alertDialog = vodPlayerActivity.dialog;
                if (alertDialog != null) {
                    // Any open dialog is dismissed first, so replacing the field never leaves an
                    // earlier dialog on screen.
                    alertDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(vodPlayerActivity);
                builder.setTitle(R.string.vod_zoom_title);
                // The listener receives the same level list, store and activity that were used to
                // build the rows.
                ZoomLevelListener zoomLevelListener = new ZoomLevelListener(list, playerZoomStore, vodPlayerActivity, 1);
                builder.setSingleChoiceItems(labels, checkedIndex, zoomLevelListener);
                // Cancel has no listener, so it only closes the dialog.
                AlertDialog newDialog = builder.setNegativeButton(android.R.string.cancel, null).create();
                vodPlayerActivity.dialog = newDialog;
                if (newDialog != null) {
                    newDialog.show();
                    break;
                }
                break;
            case 5:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                android.view.View view3 = vodPlayerActivity.errorContainer;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorContainer");
                    throw null;
                }
                view3.setVisibility(8);
                // The error box is hidden and isPlaybackStarted is cleared before startPlayback
                // runs again.
                vodPlayerActivity.isPlaybackStarted = false;
                vodPlayerActivity.startPlayback();
                break;
            default:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                // Checked in order: an open function menu is closed first; otherwise the seek bar
                // is hidden when the controls are showing and shown when they are not.
                if (vodPlayerActivity.functionMenuVisible) {
                    vodPlayerActivity.hideFunctionMenu();
                } else if (vodPlayerActivity.controlsVisible) {
                    vodPlayerActivity.hideSeekBar();
                } else {
                    vodPlayerActivity.showSeekBar();
                }
                break;
        }
    }
}
