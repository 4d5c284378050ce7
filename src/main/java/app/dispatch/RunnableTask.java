/*
 * Bundles many unrelated deferred actions into one Runnable type: each instance stores a target,
 * an int kind and an argument, and run() switches on the kind to cast both objects to the types
 * that branch expects and perform its action. Instances come from the three-argument constructor,
 * or from the one-argument constructor, which fixes kind 10 and its target. Some kinds chain: kind
 * 16 installs a new RunnableTask of kind 17 as a callback, and kind 15 delegates to
 * configureLogger. Several kinds catch failures and route them to a task, a logger or a rethrow,
 * so error handling differs from branch to branch.
 */
package app.dispatch;

import app.messaging.IntentHandler;
import app.messaging.PrefsStore;
import app.messaging.TransportTokenHolder;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import media.Timeline;

import compat.ContextTask;
import compat.SerialRunner;

import common.Checks;
import common.IntSource;

import handlers.AsyncHandlers;

import tasks.TaskResultSource;

import functions.ClickCallback;

import intrinsics.Intrinsics;

import lifecycle.StateObserver;

import listeners.IntCallback;

import io.sentry.Breadcrumb;
import io.sentry.H1_2;
import io.sentry.I1_2;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.a3_2;
import io.sentry.android.core.A0_2;
import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.F_2;
import io.sentry.android.core.FeedbackShakeIntegration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.anr.AnrProfileManager;
import io.sentry.android.core.anr.AnrProfilingIntegration;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;
import io.sentry.android.core.w0_2;
import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.g0_2;
import io.sentry.k0_2;
import io.sentry.ndk.NativeScope;
import io.sentry.protocol.User;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import player.ExoPlayerImpl;
import player.ExternalMessage;
import player.PlaybackInfo;
import player.PlaybackInfoUpdate;
import player.PlayerException;
import player.PlayerMessageHandler;
import player.PlayerTrackHolder;
import player.PlaylistTimeline;

import source.MediaPeriodId;

/**
 * Runs one of several deferred actions, chosen by {@code kind}, on a target and an argument.
 */
public final class RunnableTask implements Runnable {

    /**
     * Object the action is applied to; its runtime type must match what the chosen kind casts it
     * to, or run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Selects the branch in run(); 0 to 28 have explicit cases, and any other value falls to the
     * default branch, which casts target and argument to a player message handler and an external
     * message.
     */
    public final int kind;
    /**
     * Second operand of the action; kinds 14, 17, 19 and 23 check it for null, while the other
     * kinds dereference it directly.
     */
    public final Object argument;

    @Override
    public final void run() {
        // Declared outside the switch but used only by kind 28, where it becomes 1 when the
        // update's period id differs from the current one or its start position differs from the
        // current position.
        int positionDiscontinuity = 0;
        switch (this.kind) {
            case 0:
                ((MessageSink) this.target).deliverTypeface((Typeface) this.argument);
                return;
            case 1:
                ((IntentHandler) this.target).handle((Intent) this.argument);
                return;
            // Completes the result source with firebaseMessaging.a(); any Exception is stored on
            // the source's task instead of escaping run(), so whoever waits on the task sees a
            // failure.
            case 2:
                TaskResultSource resultSource = (TaskResultSource) this.argument;
                PrefsStore store = FirebaseMessaging.k;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                firebaseMessaging.getClass();
                try {
                    resultSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e) {
                    resultSource.task.setException(e);
                    return;
                }
            // Same completion pattern as kind 2, with the holder's token as the result.
            case 3:
                TaskResultSource tokenResultSource = (TaskResultSource) this.argument;
                TransportTokenHolder transportTokenHolder = (TransportTokenHolder) this.target;
                transportTokenHolder.getClass();
                try {
                    tokenResultSource.setResult(transportTokenHolder.getToken());
                    return;
                } catch (Exception e) {
                    tokenResultSource.task.setException(e);
                    return;
                }
            // Sizes cluster by its configured screen width in dp: below 700 it becomes -1 (match
            // parent) in both dimensions, otherwise it takes 64% of the host's width and 62% of
            // its height. Example: a 1000 by 800 px host gives 640 by 496.
            case 4:
                {
                    View cluster = (View) this.target;
                    Intrinsics.checkNotNullParameter(cluster, "$cluster");
                    View host = (View) this.argument;
                    Intrinsics.checkNotNullParameter(host, "$host");
                    final android.content.res.Configuration clusterCfg = cluster.getResources().getConfiguration();
                    final int clusterW = clusterCfg.screenWidthDp;
                    final android.view.ViewGroup.LayoutParams clp = cluster.getLayoutParams();
                    if (clp != null) {
                        if (clusterW < 700) {
                            // Narrow screen: fill the parent.
                            if (clp.width != -1 || clp.height != -1) {
                                clp.width = -1;
                                clp.height = -1;
                                cluster.setLayoutParams(clp);
                            }
                        } else {
                            // Wide screen: size relative to the host, centered.
                            int hostW = host.getWidth();
                            int hostH = host.getHeight();
                            // The host must already be laid out; while either dimension is 0
                            // nothing changes, so a run before measurement is a no-op.
                            if (hostW > 0 && hostH > 0) {
                                int w = (int) (hostW * 0.64f);
                                // Truncation can yield 0 for tiny hosts, for example width 1 gives
                                // 0.64 truncated to 0, so each size is clamped to at least 1.
                                if (w < 1) w = 1;
                                int h = (int) (hostH * 0.62f);
                                if (h < 1) h = 1;
                                // setLayoutParams is called only when a size actually differs,
                                // which avoids requesting a new layout on every run.
                                if (clp.width != w || clp.height != h) {
                                    clp.width = w;
                                    clp.height = h;
                                    if (clp instanceof FrameLayout.LayoutParams) {
                                        ((FrameLayout.LayoutParams) clp).gravity = Gravity.CENTER;
                                    }
                                    cluster.setLayoutParams(clp);
                                }
                            }
                        }
                    }
                    return;
                }

            // Runs the callback only while host is attached to a window; if the view was detached
            // before this ran, the action is dropped.
            case 5:
                View view = (View) this.target;
                Intrinsics.checkNotNullParameter(view, "$host");
                ClickCallback clickCallback = (ClickCallback) this.argument;
                Intrinsics.checkNotNullParameter(clickCallback, "$applyStyled");
                if (view.isAttachedToWindow()) {
                    clickCallback.invoke();
                    return;
                }
                return;
            case 6:
                SerialRunner runner = (SerialRunner) this.target;
                Runnable runnable = (Runnable) this.argument;
                runner.getClass();
                // scheduleNext runs in finally so the runner advances to its next queued task even
                // when this one throws; the exception still propagates afterwards.
                try {
                    runnable.run();
                    return;
                } finally {
                    runner.scheduleNext();
                }
            case 7:
                // The value is read when the task runs, not when it was created.
                int value = ((IntSource) this.target).getValue();
                ((IntCallback) this.argument).onValue(value);
                return;
            case 8:
                int ignored = JobInfoSchedulerService.f;
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                return;
            case 9:
                ((k0_2) this.argument).b(((H1_2) this.target).p().getShutdownTimeoutMillis());
                return;
            case 10:
                ((g0_2) this.target).b(((SentryOptions) this.argument).getFlushTimeoutMillis());
                return;
            case 11:
                io.sentry.android.core.a_2 connectionProvider = (io.sentry.android.core.a_2) this.target;
                io.sentry.transport.f_2 transportState = (io.sentry.transport.f_2) this.argument;
                connectionProvider.getClass();
                // Stores c() from the argument in m before clearing the flag n.
                connectionProvider.m = transportState.c();
                connectionProvider.n.set(false);
                return;
            // Holds lock h across both the check of flag g and the call to c, so the test and the
            // call happen under the same lock; c runs only while g is false.
            case 12:
                SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) this.argument;
                AnrIntegration anrIntegration = (AnrIntegration) this.target;
                io.sentry.util.a_2 lock = anrIntegration.h;
                lock.c();
                try {
                    if (!anrIntegration.g) {
                        anrIntegration.c(sentryAndroidOptions);
                    }
                } catch (Throwable error) {
                    try {
                        lock.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                lock.close();
                return;
            case 13:
                ((F_2) this.target).i((ILogger) this.argument);
                return;
            case 14:
                ((F_2) this.target).getClass();
                // A non-null observer is passed to f on the process lifecycle owner's field k; a
                // null observer is ignored.
                StateObserver observer = (StateObserver) this.argument;
                if (observer != null) {
                    ProcessLifecycleOwner.n.k.f(observer);
                }
                return;
            case 15:
                configureLogger();
                return;
            case 16:
                FeedbackShakeIntegration feedbackShakeIntegration = (FeedbackShakeIntegration) this.target;
                Activity activity = (Activity) this.argument;
                // Field j blocks re-entry, so only one dialog is in progress at a time, and
                // finishing or destroyed activities are skipped.
                if (feedbackShakeIntegration.j || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    feedbackShakeIntegration.j = true;
                    // The feedback options' current action t is saved in k and replaced by a kind
                    // 17 task holding it, so invoking that action restores and then runs the
                    // original.
                    feedbackShakeIntegration.k = feedbackShakeIntegration.h.getFeedbackOptions().t;
                    feedbackShakeIntegration.h.getFeedbackOptions().t = new RunnableTask(feedbackShakeIntegration, 17, feedbackShakeIntegration.k);
                    new A0_2(activity).show();
                    return;
                } catch (Throwable error) {
                    // If setup or show() throws, j, t and k are rolled back to their previous
                    // state and the error is logged, so a later shake can try again.
                    feedbackShakeIntegration.j = false;
                    feedbackShakeIntegration.h.getFeedbackOptions().t = feedbackShakeIntegration.k;
                    feedbackShakeIntegration.k = null;
                    feedbackShakeIntegration.h.getLogger().t(SentryLevel.ERROR, "Failed to show feedback dialog on shake.", error);
                    return;
                }
            case 17:
                // Undo step of kind 16: clears j and puts the saved action back into t before
                // running it, so the original action sees the options as they were; k is cleared
                // last.
                FeedbackShakeIntegration shakeIntegration = (FeedbackShakeIntegration) this.target;
                Runnable originalAction = (Runnable) this.argument;
                shakeIntegration.j = false;
                shakeIntegration.h.getFeedbackOptions().t = originalAction;
                if (originalAction != null) {
                    originalAction.run();
                }
                shakeIntegration.k = null;
                return;
            case 18:
                A0_2 feedbackDialog = (A0_2) this.target;
                feedbackDialog.getClass();
                // The activity is checked when the task runs, which may be later than when it was
                // posted.
                if (((Activity) this.argument).isFinishing() || ((Activity) this.argument).isDestroyed()) {
                    return;
                }
                feedbackDialog.show();
                return;
            case 19:
                AnrProfilingIntegration anrProfilingIntegration = (AnrProfilingIntegration) this.target;
                AnrProfileManager anrProfileManager = (AnrProfileManager) this.argument;
                anrProfilingIntegration.getClass();
                // Closes the profile manager when one is given; an IOException is logged as a
                // warning and not rethrown.
                if (anrProfileManager != null) {
                    try {
                        anrProfileManager.close();
                        return;
                    } catch (IOException e) {
                        anrProfilingIntegration.n.m(SentryLevel.WARNING, "Failed to close AnrProfileManager");
                        return;
                    }
                }
                return;
            case 20:
                // The two lookups are independent: a failure to get the Choreographer is logged
                // and the reflective field lookup still runs.
                SentryFrameMetricsCollector frameMetricsCollector = (SentryFrameMetricsCollector) this.target;
                ILogger iLogger = (ILogger) this.argument;
                frameMetricsCollector.getClass();
                try {
                    frameMetricsCollector.p = Choreographer.getInstance();
                } catch (Throwable error) {
                    iLogger.t(SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", error);
                }
                try {
                    Field declaredField = Choreographer.class.getDeclaredField("mLastFrameTimeNanos");
                    // Field q keeps the reflected mLastFrameTimeNanos field, made accessible so it
                    // can be read later.
                    frameMetricsCollector.q = declaredField;
                    declaredField.setAccessible(true);
                    return;
                } catch (NoSuchFieldException e) {
                    iLogger.t(SentryLevel.ERROR, "Unable to get the frame timestamp from the choreographer: ", e);
                    return;
                }
            case 21:
                io.sentry.android.core.performance.g_2 startupTracker = (io.sentry.android.core.performance.g_2) this.target;
                Handler handler = (Handler) this.argument;
                startupTracker.getClass();
                // The uptime is recorded in h_2 before the d_2 task is posted, so that task runs
                // after the timestamp is set.
                startupTracker.h_2 = SystemClock.uptimeMillis();
                handler.post(new io.sentry.android.core.performance.d_2(startupTracker, 0));
                return;
            // Copies one breadcrumb into the native scope as strings: the timestamp is formatted
            // from its date and the data map is serialized only when non-empty, otherwise null is
            // passed.
            case 22:
                NdkScopeObserver scopeObserver = (NdkScopeObserver) this.target;
                Breadcrumb breadcrumb = (Breadcrumb) this.argument;
                SentryOptions options = scopeObserver.a;
                SentryLevel level = breadcrumb.n;
                // Lowercasing with Locale.ROOT keeps the level name independent of the device
                // language; a null level passes null.
                String levelName = level != null ? level.name().toLowerCase(Locale.ROOT) : null;
                String timestamp = com.bumptech.glide.d_2.z(breadcrumb.d().getTime());
                String serializedData = null;
                try {
                    Map<String, Object> data = breadcrumb.c();
                    if (!data.isEmpty()) {
                        serializedData = options.getSerializer().e(data);
                    }
                } catch (Throwable error) {
                    // A serialization failure is logged, and the breadcrumb is still added with
                    // null data.
                    options.getLogger().s(SentryLevel.ERROR, error, "Breadcrumb data is not serializable.");
                }
                NativeScope nativeScope = scopeObserver.b;
                String message = breadcrumb.i;
                String category = breadcrumb.l;
                String type = breadcrumb.j;
                nativeScope.getClass();
                NativeScope.nativeAddBreadcrumb(levelName, message, category, type, timestamp, serializedData);
                return;
            case 23:
                NativeScope userScope = ((NdkScopeObserver) this.target).b;
                User user = (User) this.argument;
                // A null user clears the native user; otherwise id, email, IP address and username
                // are passed in that order.
                if (user == null) {
                    userScope.getClass();
                    NativeScope.nativeRemoveUser();
                    return;
                } else {
                    String userId = user.g;
                    String email = user.f;
                    String ipAddress = user.i;
                    String username = user.h;
                    userScope.getClass();
                    NativeScope.nativeSetUser(userId, email, ipAddress, username);
                    return;
                }
            case 24:
                NdkScopeObserver traceObserver = (NdkScopeObserver) this.target;
                a3_2 propagationContext = (a3_2) this.argument;
                traceObserver.getClass();
                // Pushes the ids read from the argument's f and g into the native scope as trace
                // and span.
                String traceId = propagationContext.f.a();
                String spanId = propagationContext.g.a();
                traceObserver.b.getClass();
                NativeScope.nativeSetTrace(traceId, spanId);
                return;
            case 25:
                File file = (File) this.target;
                // Calls b_2.g on the file first, and only then l(-1) on the argument.
                io.sentry.util.b_2.g(file);
                ((io.sentry.android.replay.capture.g_2) this.argument).l(-1);
                return;
            case 26:
                Runnable task = (Runnable) this.target;
                io.sentry.android.replay.util.h replayExecutor = (io.sentry.android.replay.util.h) this.argument;
                // Any Throwable from the task is caught and logged through the executor's options
                // logger rather than propagated; the name is added only when the task is an i_2,
                // otherwise the message ends with an empty name.
                try {
                    task.run();
                    return;
                } catch (Throwable error) {
                    ILogger logger = replayExecutor.g.getLogger();
                    String taskName = "";
                    if (task instanceof io.sentry.android.replay.util.i_2) {
                        taskName = ((io.sentry.android.replay.util.i_2) task).f;
                    }
                    logger.t(SentryLevel.ERROR, "Failed to execute task " + taskName, error);
                    return;
                }
            case 27:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.argument;
                profileInstallerInitializer.getClass();
                // On API 28 and above the handler comes from AsyncHandlers.create, below that it
                // is a plain Handler on the main looper.
                Handler mainHandler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Run the profile work after a randomized delay of 5 to 6 seconds.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                mainHandler.postDelayed(new ContextTask(context, 1), nextInt + 5000);
                return;
            case 28:
                ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) this.target;
                PlaybackInfoUpdate playbackInfoUpdate = (PlaybackInfoUpdate) this.argument;
                // Acks are subtracted and discontinuity and play-when-ready reasons accumulate
                // across updates; state is published only when the count reaches 0. Example: with
                // 3 pending and an update carrying 2, the count becomes 1 and nothing is published
                // yet.
                exoPlayerImpl.pendingOperationAcks -= playbackInfoUpdate.operationAcks;
                if (playbackInfoUpdate.positionDiscontinuity) {
                    exoPlayerImpl.pendingDiscontinuityReason = playbackInfoUpdate.discontinuityReason;
                    exoPlayerImpl.pendingDiscontinuity = true;
                }
                if (playbackInfoUpdate.hasPlayWhenReadyChangeReason) {
                    exoPlayerImpl.pendingPlayWhenReadyChangeReason = playbackInfoUpdate.playWhenReadyChangeReason;
                }
                if (exoPlayerImpl.pendingOperationAcks == 0) {
                    Timeline timeline = playbackInfoUpdate.playbackInfo.timeline;
                    // Going from a non-empty to an empty timeline resets the masking window index
                    // to -1 and its position to 0.
                    if (!exoPlayerImpl.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        exoPlayerImpl.maskingWindowIndex = -1;
                        exoPlayerImpl.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List asList = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        // The playlist's child timelines must match the track holders one to one,
                        // or checkState fails; each holder then gets the child at its own index.
                        Checks.checkState(asList.size() == exoPlayerImpl.trackHolders.size());
                        for (int index = 0; index < asList.size(); index++) {
                            ((PlayerTrackHolder) exoPlayerImpl.trackHolders.get(index)).timeline = (Timeline) asList.get(index);
                        }
                    }
                    // Stays at this value unless a position discontinuity is found; then it
                    // becomes the start position, shifted by the period's position in its window
                    // for a non-ad period in a non-empty timeline.
                    long positionUs = -9223372036854775807L;
                    if (exoPlayerImpl.pendingDiscontinuity) {
                        if (!playbackInfoUpdate.playbackInfo.periodId.equals(exoPlayerImpl.playbackInfo.periodId) || playbackInfoUpdate.playbackInfo.startPositionUs != exoPlayerImpl.playbackInfo.positionUs) {
                            positionDiscontinuity = 1;
                        }
                        if (positionDiscontinuity != 0) {
                            if (!timeline.isEmpty() && !playbackInfoUpdate.playbackInfo.periodId.isAd()) {
                                PlaybackInfo playbackInfo = playbackInfoUpdate.playbackInfo;
                                MediaPeriodId periodId = playbackInfo.periodId;
                                long startPositionUs = playbackInfo.startPositionUs;
                                timeline.getPeriodByUid(periodId.periodUid, exoPlayerImpl.period);
                                positionUs = exoPlayerImpl.period.positionInWindowUs + startPositionUs;
                            } else {
                                positionUs = playbackInfoUpdate.playbackInfo.startPositionUs;
                            }
                        }
                    }
                    // The pending flag is cleared whether or not a discontinuity was reported, so
                    // the next batch starts fresh.
                    exoPlayerImpl.pendingDiscontinuity = false;
                    exoPlayerImpl.updatePlaybackInfo(playbackInfoUpdate.playbackInfo, 1, exoPlayerImpl.pendingPlayWhenReadyChangeReason, positionDiscontinuity != 0, exoPlayerImpl.pendingDiscontinuityReason, positionUs, -1, false);
                    return;
                }
                return;
            default:
                // The message is marked processed in finally, even when handleMessage throws; a
                // PlayerException is logged and rethrown wrapped in a RuntimeException.
                ExternalMessage externalMessage = (ExternalMessage) this.argument;
                ((PlayerMessageHandler) this.target).getClass();
                try {
                    synchronized (externalMessage) {
                    }
                    try {
                        externalMessage.target.handleMessage(externalMessage.type, externalMessage.payload);
                        return;
                    } finally {
                        externalMessage.markAsProcessed(true);
                    }
                } catch (PlayerException e) {
                    Checks.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
        }
    }

    public RunnableTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixed to kind 10, so run() calls b on I1_2.a with the options' flush timeout.
     */
    public RunnableTask(SentryAndroidOptions sentryAndroidOptions) {
        this.kind = 10;
        this.target = I1_2.a;
        this.argument = sentryAndroidOptions;
    }

    /**
     * Used by kind 15: under the detector's lock, sets its field f to the options' logger before
     * calling b with the application, so b runs with the new logger and other code synchronized on
     * the detector never sees one step without the other.
     */
    private final void configureLogger() {
        FeedbackShakeIntegration feedbackShakeIntegration = (FeedbackShakeIntegration) this.target;
        SentryOptions options = (SentryAndroidOptions) this.argument;
        w0_2 shakeDetector = feedbackShakeIntegration.g;
        Application application = feedbackShakeIntegration.f;
        ILogger logger = options.getLogger();
        synchronized (shakeDetector) {
            shakeDetector.f = logger;
            shakeDetector.b(application);
        }
    }
}
