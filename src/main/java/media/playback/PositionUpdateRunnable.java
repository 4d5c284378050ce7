/*
 * Reports a playback position to analytics on whatever thread runs it. It takes the reading
 * period's event time from the player's analytics hub and sends event 1010 with a task that holds
 * that time and positionUs.
 */
package media.playback;

import analytics.AnalyticsEventTask;
import analytics.AnalyticsEventTime;
import analytics.AnalyticsHub;
import player.PlayerImpl;
import util.SdkVersion;

public final class PositionUpdateRunnable implements Runnable {
    public final EventDispatcher owner;
    public final long positionUs;

    public PositionUpdateRunnable(EventDispatcher owner, long positionUs) {
        this.owner = owner;
        this.positionUs = positionUs;
    }

    @Override
    public final void run() {
        EventDispatcher eventDispatcher = this.owner;
        // getClass works as a null check, throwing NullPointerException before any field of a null
        // owner is read.
        eventDispatcher.getClass();
        int sdkInt = SdkVersion.sdkInt;
        PlayerImpl player = eventDispatcher.player.player;
        AnalyticsHub analytics = player.analytics;
        AnalyticsEventTime eventTime = analytics.readingPeriodEventTime();
        analytics.sendEvent(eventTime, 1010, new AnalyticsEventTask(eventTime, this.positionUs));
    }
}
