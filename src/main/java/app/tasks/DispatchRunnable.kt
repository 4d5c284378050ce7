package app.tasks

import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import android.support.v4.media.session.EmojiMetadata
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.animation.ObjectAnimator
import androidx.core.app.FrameMetricsAggregator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.activity.DelayedRunnable
import app.background.BackgroundTask
import app.controllers.ControllerHolder
import app.controllers.ProgressController
import app.databinding.GuideDialogBinding
import app.dialogs.AlertDialog
import app.dispatch.Dispatcher
import app.emoji.EmojiFontLoader
import app.messaging.EpgItemBinding
import app.messaging.IntentRequest
import app.parental.ParentalPinDialog
import app.runnables.TaskRunnable
import app.sheet.SettleTask
import app.support.ActivityPlaylistSelectorBinding
import app.tls.FontFileReader
import app.trace.TraceSection
import app.typeface.TypefaceFactory
import app.ui.input.DropdownWatcher
import app.ui.input.SearchFocusListener
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.timepicker.RadialViewGroup
import com.pelmedor.app.iptv.ui.games.GamesGuideActivity
import com.pelmedor.app.iptv.ui.home.theme6.HomeTheme6Activity
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity
import io.sentry.SentryClock
import io.sentry.SentryLevel
import io.sentry.android.core.AppLifecycleHandler
import io.sentry.android.core.ObjectPool
import io.sentry.android.core.PerfettoProfiler
import io.sentry.android.core.PooledNode
import io.sentry.android.core.ProfilerTimeoutTask
import io.sentry.android.core.SessionReplayHandler
import io.sentry.android.core.ShakeFeedbackLogger
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import io.sentry.android.core.ThreadSafeSession
import io.sentry.android.core.TimerUtils
import io.sentry.android.core.TransactionTracker
import io.sentry.android.core.anr.AnrProfilingIntegration
import io.sentry.internal.modules.ModulesLoader
import io.sentry.ndk.NativeScope
import io.sentry.util.FileUtils
import io.sentry.util.LazyEvaluator
import java.io.File
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

/**
 * Runs one of many small actions, chosen by the integer type, on the object held in target. Each
 * branch casts target to the type that branch expects, so a type paired with the wrong target
 * throws ClassCastException when run. Types 0 to 28 have their own branches. Any other value
 * ignores target and calls NativeScope.nativeClearAttachments().
 */
class DispatchRunnable(val type: Int, val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Type 0 restarts the activity. An activity that is already finishing is left
                // alone.
                val activity = target as Activity
                if (!activity.isFinishing) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate()
                    } else {
                        // Below API 28 the activity is relaunched through reflection when possible,
                        // falling back to a plain recreate on any failure.
                        val sdkInt = Build.VERSION.SDK_INT
                        // Below API 28, the bridge is always allowed on versions other than 26 and
                        // 27. On 26 and 27 it is allowed only when ContentBinding.relaunchMethod
                        // exists. For example, SDK 25 gives useRelaunchBridge true whatever
                        // targetActivity is.
                        val phoneWindowResumed = sdkInt == 26 || sdkInt == 27
                        val targetActivity = ContentBinding.relaunchMethod
                        val useRelaunchBridge = !phoneWindowResumed || targetActivity != null
                        // The bridge also needs at least one of ContentBinding.activityOne or
                        // activityTwo to be non-null. Otherwise control goes straight to the plain
                        // recreate at the end.
                        val canBridge = useRelaunchBridge &&
                            (ContentBinding.activityOne != null || ContentBinding.activityTwo != null)
                        if (canBridge) {
                            try {
                                // Both reflected values are read from the activity. If either is
                                // null, the bridge is skipped and the plain recreate below runs.
                                val activityThread = ContentBinding.phoneWindowResumed.get(activity)
                                val activityRecord = ContentBinding.counter.get(activity)
                                if (activityThread != null && activityRecord != null) {
                                    val app = activity.application
                                    val hook = ActivityHook(activity)
                                    // The hook is registered before the restart is started, so it
                                    // is already in place for the lifecycle callbacks the restart
                                    // produces.
                                    app.registerActivityLifecycleCallbacks(hook)
                                    val handler = ContentBinding.mainHandler
                                    try {
                                        // Queued on ContentBinding.mainHandler with code 0 and the
                                        // reflected activityThread, not run inline.
                                        handler.post(
                                            PosterAdapter(hook, 0, activityThread)
                                        )
                                        // The reflected method is invoked directly only on API 26
                                        // or 27 when it exists. In every other bridged case,
                                        // recreate() is called while the hook is registered.
                                        val canTriggerRelaunch = phoneWindowResumed && targetActivity != null
                                        try {
                                            if (!canTriggerRelaunch) {
                                                activity.recreate()
                                            } else {
                                                // Nine arguments in a fixed order: activityThread
                                                // first, then the null, 0 and false values exactly
                                                // as listed.
                                                val relaunchArgs = arrayOfNulls<Any>(9).apply {
                                                    set(0, activityThread)
                                                    set(1, null)
                                                    set(2, null)
                                                    set(3, 0)
                                                    set(4, false)
                                                    set(5, null)
                                                    set(6, null)
                                                    set(7, false)
                                                    set(8, false)
                                                }
                                                // The non-null assertion holds here because
                                                // canTriggerRelaunch already required targetActivity
                                                // to be non-null.
                                                targetActivity!!.invoke(activityRecord, *relaunchArgs)
                                            }
                                        } finally {
                                            // Placed in finally, so the second PosterAdapter (code
                                            // 1, with the application and the hook) is posted
                                            // whether the restart call returns or throws.
                                            handler.post(PosterAdapter(app, hook, 1, false))
                                        }
                                        return
                                    } catch (_: Throwable) {
                                    }
                                }
                            } catch (_: Throwable) {
                            }
                        }
                        // Reached when the bridge is not allowed, a reflected value is null, or
                        // any step of the bridge threw.
                        activity.recreate()
                    }
                }
            }

            1 -> {
                // Type 1 joins the queue into one string and stores it in SharedPreferences under
                // the key binder.onThumbFailed.
                val binder = target as ActivityPlaylistSelectorBinding
                // Holding the queue's monitor keeps other code that locks the same queue from
                // changing it during iteration and the write.
                synchronized(binder.queue as ArrayDeque<*>) {
                    (binder.sharedPreferences as SharedPreferences)
                        .edit()
                        .putString(
                            binder.onThumbFailed as String,
                            buildString {
                                // Every item is followed by the binder.canPause string, so the
                                // result also ends with the separator. For example, items a and b
                                // with separator ";" become "a;b;". An empty queue stores an empty
                                // string.
                                for (item in binder.queue as ArrayDeque<*>) {
                                    append(item as String)
                                    append(binder.canPause as String)
                                }
                            }
                        )
                        .commit()
                }
            }

            2 -> {
                val request = target as IntentRequest
                // Type 2 handles an intent that took too long. It logs the intent's action and
                // completes the task with null, so anything waiting on taskSource is released.
                Log.w("FirebaseMessaging", "Service took too long to process intent: ${request.intent.action} finishing.")
                request.taskSource.complete(null)
            }

            // Type 3 loads the emoji font; see loadEmojiFonts.
            3 -> loadEmojiFonts()

            4 -> {
                // Types 4 and 5 move focus to the first row. If position 0 has no view holder yet,
                // the safe calls make this do nothing.
                val activity = target as GamesGuideActivity
                activity.binding.recycler.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
            }

            5 -> {
                val binding = target as GuideDialogBinding
                binding.recycler.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
            }

            6 -> {
                // Type 6 sends ON_PAUSE first, then ON_STOP only after a pause has been sent. For
                // example, with both counters at 0 both events go out in one run. With
                // resumedCounter 1 and pauseSent false, neither goes out.
                val owner = target as ProcessLifecycleOwner
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }

            7 -> {
                // Type 7 runs the pending action at most once, then clears it. If the action
                // throws, pending is left set.
                val delayedRunnable = target as DelayedRunnable
                delayedRunnable.pending?.run()
                delayedRunnable.pending = null
            }

            8 -> AlertDialog.dismissSafely(target as AlertDialog)
            9 -> (target as RadialViewGroup).updateLayoutParams()

            10 -> {
                // Type 10 is one step of a side-sheet settle. It clears settling first so
                // task.settle can schedule another step. While the drag helper is still settling,
                // it continues. Once settling ends and the state is 2, the state is set to
                // task.child. A null viewDragHelper counts as not settling.
                val task = target as SettleTask
                task.settling = false
                val sheet = task.sheet as SideSheetBehavior<*>
                if (sheet.viewDragHelper?.continueSettling() == true) {
                    task.settle(task.child)
                } else if (sheet.state == 2) {
                    sheet.setStateInternal(task.child)
                }
            }

            // Type 11 reports a gained focus (true) to the search listener.
            11 -> (target as SearchFocusListener).onFocusChanged(true)

            12 -> {
                val watcher = target as DropdownWatcher
                // Type 12 syncs the icon's checked state with whether the dropdown popup is
                // showing, and records that value for later comparison.
                val isShowing = watcher.dropdown.isPopupShowing
                watcher.setIconChecked(isShowing)
                watcher.popupWasShowing = isShowing
            }

            13 -> {
                val activity = target as HomeTheme6Activity
                // Type 13 uses the height of the header's parent as the end point of the slide.
                val distance = (activity.binding.header.parent as View).height.toFloat()
                activity.headerAnimator?.cancel()
                val binding = activity.binding
                val headerHeight = binding.header.height
                binding.header.translationY = -headerHeight.toFloat()
                // The header moves from one header-height above its place down to the parent's
                // height, for example from -100 to 800 for a 100 px header in an 800 px parent.
                // Each pass takes 5.5 s at constant speed and repeats forever.
                val slide = ObjectAnimator.ofFloat(
                    binding.header,
                    View.TRANSLATION_Y,
                    -binding.header.height.toFloat(),
                    distance
                ).apply {
                    duration = 5500L
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    start()
                }
                activity.headerAnimator = slide
            }

            14 -> {
                // Type 14 forwards the task to its own executor, wrapped as TaskRunnable type 13.
                val task = target as BackgroundTask
                (task.executor as Dispatcher).dispatch(TaskRunnable(13, task))
            }

            // Types 15, 16 and 17 each make one call on their target.
            15 -> (target as ProgressController).setActive(false)
            16 -> (target as ControllerHolder).refresh()

            17 -> {
                val activity = target as HomeTheme8Activity
                activity.updateLayout(false)
            }

            18 -> {
                // Type 18 deletes entries in the directory that were last modified more than five
                // minutes before SentryClock.startMillis. For example, with startMillis 1,000,000
                // the cutoff is 700,000, so an entry stamped 650,000 is removed. A null
                // listFiles() result deletes nothing.
                val files = (target as File).listFiles()
                files?.forEach { file ->
                    if (file.lastModified() < SentryClock.startMillis - TimeUnit.MINUTES.toMillis(5L)) {
                        FileUtils.deleteRecursively(file)
                    }
                }
            }

            19 -> {
                // Type 19 stops the FrameMetricsAggregator instance held as the value of the
                // dialog's LazyEvaluator context.
                val dialog = target as ParentalPinDialog
                ((dialog.context as LazyEvaluator<*>).value as FrameMetricsAggregator).mInstance.stop()
            }

            // Types 20 and 21 finish the transaction and end the session, each with the flag true.
            20 -> (target as TransactionTracker).finish(true)
            21 -> (target as AppLifecycleHandler).endSession(null, true)

            22 -> {
                // Type 22 ends the hub session only when replay is enabled. It stops the replay
                // controller and closes the continuous profiler in every case.
                val handler = target as SessionReplayHandler
                val hub = handler.hub
                if (handler.replayEnabled) {
                    hub.endSession()
                }
                hub.options.replayController.stop()
                hub.options.continuousProfiler.close(false)
            }

            23 -> {
                val handler = target as ThreadSafeSession
                // Type 23 calls update(true) while holding the lock. use releases the lock even if
                // update throws.
                handler.lock.acquire().use { 
                    handler.update(true)
                }
            }

            24 -> reportPerfettoTimeout()

            25 -> {
                // Hands every queued node back to the pool, then resets the list.
                val shaker = target as ShakeFeedbackLogger
                // Type 25 pops each node from the head of the list and pushes it onto the front of
                // the pool's free list. This repeats until head is null, and then the list's
                // bookkeeping fields are reset to empty.
                val list = shaker.events
                while (true) {
                    val entry = list.head as PooledNode? ?: break
                    list.head = entry.next
                    val pool = list.pool as ObjectPool
                    entry.next = pool.freeList as PooledNode?
                    pool.freeList = entry
                }
                list.tail = null
                list.size = 0
                list.modCount = 0
            }

            26 -> {
                val receiver = target as SystemEventsBreadcrumbsIntegration
                // Type 26 unregisters the integration's broadcast receiver.
                receiver.unregisterReceiver(receiver.receiver)
            }

            27 -> {
                val anr = target as AnrProfilingIntegration
                // Type 27 records the current uptime as the profiling start time.
                anr.startUptimeMillis = SystemClock.uptimeMillis()
            }

            // Type 28 makes sure the modules are loaded, loading them if needed.
            28 -> (target as ModulesLoader).getOrLoadModules()
            else -> NativeScope.nativeClearAttachments()
        }
    }

    /**
     * Under profiler.lock, this acts only while a timeout task is still set. It logs a warning,
     * cancels that task and replaces it with a new ProfilerTimeoutTask. With no task set, it does
     * nothing.
     */
    private fun reportPerfettoTimeout() {
        val profiler = target as PerfettoProfiler
        synchronized(profiler.lock) {
            if (profiler.timeoutTask != null) {
                profiler.logger.log(SentryLevel.WARNING, "Timed out waiting for Perfetto profiling result.")
                TimerUtils.cancel(profiler.timeoutTask)
                profiler.timeoutTask = ProfilerTimeoutTask(profiler)
            }
        }
    }

    /**
     * Returns early when no callback is registered. Otherwise it fetches the font and builds a
     * typeface and metadata from it, then reports success or failure to the callback under
     * loader.lock. finish() is called on both paths.
     */
    private fun loadEmojiFonts() {
        val loader = target as EmojiFontLoader
        synchronized(loader.lock) {
            if (loader.callback == null) return
        }

        try {
            val result = loader.fetch()
            if (result.statusCode == 2) {
                synchronized(loader.lock) {
                }
            }
            // Any status other than 0, 2 included, throws here. The outer catch turns that into
            // onFailed.
            if (result.statusCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. (${result.statusCode})")
            }

            val metadata: EpgItemBinding
            try {
                TraceSection.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                // The typeface is built through TypefaceFactory.impl from a one-element array
                // holding the fetch result.
                val typeface = loader.helper.javaClass.let {
                    TypefaceFactory.impl.createFromFontInfo(loader.context, arrayOf(result), 0)
                }
                val buffer = FontFileReader.mapFile(loader.context, result.fileId)
                // If either the mapped font file or the typeface is null, this throws, and the
                // outer catch reports the failure.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    // The nested sections each end in their own finally, so begin and end calls
                    // stay paired even when building the metadata throws.
                    TraceSection.beginSection("EmojiCompat.MetadataRepo.create")
                    metadata = EpgItemBinding(typeface, EmojiMetadata.read(buffer))
                } finally {
                    TraceSection.endSection()
                }
            } finally {
                TraceSection.endSection()
            }

            synchronized(loader.lock) {
                // The callback is read again under the lock. If it has become null, no result is
                // delivered, but finish() still runs.
                loader.callback?.onLoaded(metadata)
            }
            loader.finish()
        } catch (t: Throwable) {
            synchronized(loader.lock) {
                loader.callback?.onFailed(t)
            }
            loader.finish()
        }
    }
}
