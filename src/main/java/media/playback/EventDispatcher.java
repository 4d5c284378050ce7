/*
 * Moves decoder and renderer events onto a handler's thread as posted tasks that carry this
 * dispatcher; when handler is null, every call drops its event. kind picks the task type in
 * notifyListeners: 0 posts a DecoderEventRunnable, and any other value posts a RendererEventTask,
 * both built with code 1.
 */
package media.playback;

import android.os.Handler;

import common.DeviceInfo;
import player.DecoderStats;
import player.PlayerRenderer;
import rendering.RendererEventTask;

public final class EventDispatcher {
    public final int kind;
    public final Handler handler;
    /**
     * Posted tasks reach the player's analytics through this renderer's inner player field.
     */
    public final PlayerRenderer player;

    public EventDispatcher(Handler handler, PlayerRenderer player, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.player = player;
    }

    private final void postEvent(DecoderStats event) {
        synchronized (event) {
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new DecoderEventRunnable(this, event, 1));
        }
    }

    public final void notifyListeners(DecoderStats event) {
        switch (this.kind) {
            case 0:
                postEvent(event);
                return;
            default:
                synchronized (event) {
                }
                Handler handler = this.handler;
                if (handler != null) {
                    handler.post(new RendererEventTask(this, event, 1));
                    return;
                }
                return;
        }
    }

    public void forwardTracks(DeviceInfo trackInfo) {
        Handler handler = this.handler;
        if (handler != null) {
            // Track info is posted as kind 14, with this dispatcher as target and the info as
            // data.
            handler.post(new ActionRunnable(this, 14, trackInfo));
        }
    }
}
