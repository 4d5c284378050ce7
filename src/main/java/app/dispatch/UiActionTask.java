/*
 * Runs one of five small deferred actions, each using the stored int value: kind 0 passes it to a
 * message sink's failure callback, 1 to a side sheet behavior's t, 2 treats it as an audio focus
 * change, 3 as a view id to focus in the settings screen, and any other kind as an adapter
 * position to refresh. The payload is cast to the type each kind expects.
 */
package app.dispatch;

import android.media.AudioManager;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.pelmedor.app.iptv.ui.settings.SettingsActivity;

import compat.CompatActivity;

import guide.ChannelAdapter;

import intrinsics.Intrinsics;

import media.LogUtil;

import player.AudioFocusManager;
import player.ExoPlayerImpl;
import player.FocusListener;

import recyclerview.ItemAdapter;

/**
 * Runs one deferred action, chosen by {@code kind}, that takes a single int value.
 */
public final class UiActionTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final int value;

    public UiActionTask(int value, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                MessageSink sink = (MessageSink) payload;
                sink.deliverFailure(value);
                return;
            case 1:
                SideSheetBehavior behavior = (SideSheetBehavior) payload;
                // When no sheet view is available the call to t is skipped.
                View sheetView = (View) behavior.p.get();
                if (sheetView != null) {
                    behavior.t(sheetView, value, false);
                }
                return;
            case 2:
                // Handle an audio focus change reported by the platform.
                AudioFocusManager m = ((FocusListener) payload).manager;
                switch (value) {
                    // Gain sets state 1 and re-applies the player's current play-when-ready with
                    // arguments 1 and 1.
                    case AudioManager.AUDIOFOCUS_GAIN:
                        m.setAudioFocusState(1);
                        if (m.playerControl != null) { ExoPlayerImpl p = m.playerControl.player; p.updatePlayWhenReady(1, 1, p.getPlayWhenReady()); }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        // Permanent loss passes -1, with 1 or 2 chosen by the current
                        // play-when-ready, and then abandons focus.
                        if (m.playerControl != null) { ExoPlayerImpl p = m.playerControl.player; boolean playWhenReady = p.getPlayWhenReady(); p.updatePlayWhenReady(-1, !playWhenReady ? 1 : 2, playWhenReady); }
                        m.abandonFocus();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Pause on transient loss, or when ducking speech content.
                        boolean pauses = value == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                                || (m.audioAttributes != null && m.audioAttributes.contentType == android.media.AudioAttributes.CONTENT_TYPE_SPEECH);
                        // Pausing passes 0 and sets state 2; when ducking non-speech content the
                        // player is left untouched and the state becomes 3.
                        if (pauses) { if (m.playerControl != null) { ExoPlayerImpl p = m.playerControl.player; boolean playWhenReady = p.getPlayWhenReady(); p.updatePlayWhenReady(0, playWhenReady ? 2 : 1, playWhenReady); } m.setAudioFocusState(2); }
                        else m.setAudioFocusState(3);
                        break;
                    // Unrecognised focus change values are only logged.
                    default: LogUtil.warn("Unknown focus change type: ", value, "AudioFocusManager"); break;
                } return;
            case 3:
                // Move focus to the view with the given id if it is visible.
                int i = SettingsActivity.FLAGS;
                CompatActivity activity = (SettingsActivity) payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View focused = activity.findViewById(value);
                // findViewById returns null when the activity has no view with that id, and that
                // case is skipped.
                if (focused != null && focused.getVisibility() == View.VISIBLE) focused.requestFocus();
                return;
            default:
                ItemAdapter adapter = (ChannelAdapter) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Only the row at this position is rebound, not the whole list.
                adapter.notifyItemChanged(value);
                return;
        }
    }
}
