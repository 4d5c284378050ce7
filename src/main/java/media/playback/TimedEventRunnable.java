/*
 * Sends a timed analytics event with a window index and a start and end time in microseconds,
 * picked by kind. Kind 0 treats target as an EventDispatcher and sends event 1011 at the reading
 * period's event time. Any other kind treats target as an AnalyticsListenerEntry and sends event
 * 1006 at the event time of the last period in the tracker's queue. Both build the sent task from
 * the same event time they pass to sendEvent.
 */
package media.playback;

import analytics.AnalyticsEventCall;
import analytics.AnalyticsEventTime;
import analytics.AnalyticsHub;
import analytics.TimedAnalyticsEventTask;
import collect.FrozenList;
import collect.ListHelpers;
import listeners.AnalyticsListenerEntry;
import player.PlayerImpl;
import source.PeriodId;
import tracking.PeriodQueueTracker;
import util.SdkVersion;

public final class TimedEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int windowIndex;
    public final long startUs;
    public final long endUs;

    /**
     * kind comes last here, unlike ActionRunnable, so callers must keep this order.
     */
    public TimedEventRunnable(Object target, int windowIndex, long startUs, long endUs, int kind) {
        this.kind = kind;
        this.target = target;
        this.windowIndex = windowIndex;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                EventDispatcher eventDispatcher = (EventDispatcher) this.target;
                // getClass makes a null target throw NullPointerException here, before the player
                // is read.
                eventDispatcher.getClass();
                int sdkInt = SdkVersion.sdkInt;
                PlayerImpl player = eventDispatcher.player.player;
                AnalyticsHub analytics = player.analytics;
                AnalyticsEventTime eventTime = analytics.readingPeriodEventTime();
                analytics.sendEvent(eventTime, 1011, new AnalyticsEventCall(eventTime, this.windowIndex, this.startUs, this.endUs));
                return;
            default:
                AnalyticsListenerEntry entry = (AnalyticsListenerEntry) this.target;
                AnalyticsHub entryAnalytics = entry.analytics;
                PeriodQueueTracker tracker = entryAnalytics.periodTracker;
                // An empty queue passes null, so the event time is built without a period;
                // otherwise the last queued PeriodId is used.
                AnalyticsEventTime periodEventTime = entryAnalytics.eventTimeFor(((FrozenList) tracker.queue).isEmpty() ? null : (PeriodId) ListHelpers.last((FrozenList) tracker.queue));
                entryAnalytics.sendEvent(periodEventTime, 1006, new TimedAnalyticsEventTask(periodEventTime, this.windowIndex, this.startUs, this.endUs));
                return;
        }
    }
}
