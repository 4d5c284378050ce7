/*
 * Wraps one untyped value and picks which of many unrelated callback roles it serves from an
 * integer kind, which the constructors set together with the value they build. Each interface
 * method casts the value to the type its role needs, so calling a method that belongs to a
 * different kind fails with a ClassCastException. The companion object adds parsers for plain
 * numbers, byte sizes and durations that return null instead of throwing.
 */
package app.profile

import android.content.ContentProvider
import android.media.AudioAttributes
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Layout
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.gson.internal.bind.TreeTypeAdapter
import compat.SdkVersion
import config.ConfigSource
import install.InstallDiagnostics
import io.sentry.U0_2
import io.sentry.X_2
import io.sentry.g0_2
import io.sentry.n2_2
import io.sentry.y2_2
import media.AudioAttributesApi29
import media.AudioAttributesApi32
import media.AudioAttributesHolder
import media.IntHolder
import menuview.CascadingPopup
import menuview.HoverRunnable
import menuview.MenuData
import menuview.MenuEntry
import menuview.MenuInfo
import net.NetRoute
import popup.HoverListener
import reflection.ReflectionSupport
import scheduling.TaskQueueRunner
import state.StateHolder
import tasks.TaskListener
import threading.ThreadFactoryHolder
import types.TypeReference
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Holds a single [value] whose meaning depends on [kind]; each kind backs one of the
 * implemented callbacks.
 */
class TaggedHolder(@JvmField val kind: Int, @JvmField var value: Any?) :
    TaskListener,
    com.google.gson.internal.l_2<Any?>,
    X_2,
    y2_2,
    io.sentry.android.replay.util.m_2,
    io.sentry.cache.tape.f_2<Comparable<*>?>,
    io.sentry.featureflags.b_2,
    InstallDiagnostics,
    HoverListener {

    /**
     * The flag is not stored and the value stays null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    // 2
    constructor(config: ConfigSource) : this(2, null) {
        // Copying into a new HashMap before wrapping means later changes to config.settings do not
        // show through this read-only map.
        value = Collections.unmodifiableMap(HashMap(config.settings))
    }

    // 23
    constructor(path: String) : this(23, null) {
        value = File(path)
    }

    // 7
    constructor(holder: AudioAttributesHolder) : this(7, null) {
        // Content type, flags and usage are set on every API level; the newer attributes are added
        // below only when the device supports them.
        val builder = AudioAttributes.Builder()
            .setContentType(holder.contentType)
            .setFlags(holder.flags)
            .setUsage(holder.usage)

        // The two checks are independent, so on API 32 and above both the capture policy and the
        // spatialization behavior are applied.
        val sdkInt = SdkVersion.sdkInt
        if (sdkInt >= 29) AudioAttributesApi29.apply(builder, holder.capturePolicy)
        if (sdkInt >= 32) AudioAttributesApi32.apply(builder, holder.spatializationBehavior)
        value = builder.build()
    }

    // 16
    constructor(replay: io.sentry.android.replay.d_2, options: y2_2?) : this(16, null) {
        // The replay argument is not kept; only the options are stored, and filterBreadcrumb later
        // reads them as the delegate callback.
        value = options
    }

    // 26
    constructor(threadFactoryHolder: ThreadFactoryHolder) : this(26, null) {
        // No core threads, an unbounded maximum and a SynchronousQueue mean each submitted task is
        // handed straight to an idle or new thread, and idle threads end after 60 seconds.
        value = ThreadPoolExecutor(
            0,
            Integer.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactoryHolder
        )
    }

    constructor(kind: Int) : this(kind, null) {
        // Kinds without a case here, including the defaults of other callers, get a
        // StateHolder(3), which update relies on.
        value = when (kind) {
            12 -> {
                val unit = TimeUnit.MINUTES
                io.sentry.android.core.internal.util.f_2(TaskQueueRunner.shared, unit)
            }

            15 -> io.sentry.android.core.N_2(U0_2.f)
            // Bound to the main looper, so anything posted through it runs on the UI thread.
            18 -> Handler(Looper.getMainLooper())
            20 -> io.sentry.util.f_2(IntHolder(24))
            21 -> io.sentry.util.a_2()
            22 -> io.sentry.transport.p_2()
            // Kind 27 holds the set that removeRoute edits while holding this object's lock.
            27 -> LinkedHashSet<Any?>()
            else -> StateHolder(3)
        }
    }

    companion object {

        @JvmStatic
        fun parseLongOrNull(s: String): Long? =
            try {
                // Surrounding whitespace is allowed, but a value like "1.5" or one outside the
                // Long range gives null.
                s.trim().toLong()
            } catch (e: NumberFormatException) {
                null
            }

        @JvmStatic
        fun parseSizeBytes(s: String): Long? {
            // Only outer whitespace is trimmed, so "10 MB" leaves "10 " before the unit, which
            // fails to parse and gives null.
            val q = s.trim()
            return try {
                when {
                    // Units are binary, so "2KB" gives 2 * 1024 = 2048 and "1GB" gives 1073741824.
                    q.endsWith("GB") -> q.substring(0, q.length - 2).toLong() * 1024 * 1024 * 1024
                    q.endsWith("MB") -> q.substring(0, q.length - 2).toLong() * 1024 * 1024
                    q.endsWith("KB") -> q.substring(0, q.length - 2).toLong() * 1024
                    // Checked last because "KB", "MB" and "GB" also end in "B"; "512B" gives 512,
                    // while a string with no unit gives null.
                    q.endsWith("B") -> q.substring(0, q.length - 1).toLong()
                    else -> null
                }
            } catch (_: NumberFormatException) {
                null
            }
        }

        @JvmStatic
        fun parseDurationMillis(s: String): Double? {
            val p = s.trim()
            return try {
                when {
                    // A bare zero needs no unit; any other number without one gives null.
                    p == "0" -> 0.0
                    // "ms", "ns" and "us" must be tested before "s", since they all end in "s" and
                    // would otherwise lose one character and fail to parse.
                    p.endsWith("ms") -> p.substring(0, p.length - 2).toDouble()
                    // Nanoseconds go to milliseconds by dividing by a million, so "250000ns" gives
                    // 0.25.
                    p.endsWith("ns") -> p.substring(0, p.length - 2).toDouble() / 1_000_000.0
                    p.endsWith("us") -> p.substring(0, p.length - 2).toDouble() / 1000.0
                    // Seconds are scaled up, so "1.5s" gives 1500.0.
                    p.endsWith("s") -> p.substring(0, p.length - 1).toDouble() * 1000.0
                    else -> null
                }
            } catch (_: NumberFormatException) {
                null
            }
        }
    }

    override fun runPending() {
        (value as PendingTask).run()
    }

    override fun a(): Int =
        (value as Layout).lineCount

    override fun onResult(code: Int, data: Serializable?) {
        // Codes with no case, such as 9, get an empty message.
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (code) {
            // Only codes 6 to 8 carry a Throwable in data and are logged as errors with it; the
            // others go to the debug log without data.
            6, 7, 8 -> Log.e("ProfileInstaller", message, data as Throwable?)
            else -> Log.d("ProfileInstaller", message)
        }
        (value as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Hands out a new kind-21 holder whose value is a fresh lock object, not this holder's value.
     */
    override fun c(): io.sentry.featureflags.b_2 = TaggedHolder(21)

    override fun clear() {
        // Used only by kind 21; c() is called before close(), and k() repeats the same steps.
        val lock = value as io.sentry.util.a_2
        lock.c()
        lock.close()
    }

    // This class is not Cloneable, so every kind other than 21 cannot be cloned.
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any = when (kind) {
        // The copy gets its own new value instead of sharing this holder's value.
        21 -> TaggedHolder(21)
        else -> throw CloneNotSupportedException()
    }

    override fun d(line: Int): Float {
        val layout = value as Layout
        // When the layout is ellipsized to a width narrower than the layout itself, that width is
        // the right edge; otherwise the line's own right edge is used.
        return if (layout.ellipsizedWidth > 0 && layout.ellipsizedWidth < layout.width) {
            layout.ellipsizedWidth.toFloat()
        } else {
            layout.getLineRight(line)
        }
    }

    @Throws(IOException::class)
    override fun e(comparable: Comparable<*>?, stream: OutputStream) {
        val breadcrumb = comparable as io.sentry.e
        // The writer uses the cache's charset, and use closes it, which also closes the given
        // stream.
        BufferedWriter(OutputStreamWriter(stream, io.sentry.cache.g_2.f)).use { writer ->
            (value as io.sentry.cache.g_2).a.serializer.b(writer, breadcrumb)
        }
    }

    override fun f(item: io.sentry.protocol.k_2): io.sentry.protocol.w_2 =
        (value as g0_2).E(item)

    override fun onHoverExit(menu: MenuData, item: MenuEntry) {
        (value as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun h(item: io.sentry.protocol.k_2): io.sentry.protocol.w_2 =
        (value as g0_2).u(item)

    // Color of the longest foreground color span, made fully opaque.
    override fun i(): Int? {
        val layout = value as Layout
        // Plain text has no spans, so no color can be found.
        if (layout.text !is Spanned) {
            return null
        }
        val spans = (layout.text as Spanned).getSpans(
            0,
            layout.text.length,
            ForegroundColorSpan::class.java
        )
        // Starting at Int.MIN_VALUE lets the first attached span win; for later spans only a
        // strictly longer one replaces it, so ties keep the earlier span.
        var longest = Int.MIN_VALUE
        var color: Int? = null
        for (span in spans) {
            val start = (layout.text as Spanned).getSpanStart(span)
            val end = (layout.text as Spanned).getSpanEnd(span)
            // getSpanStart and getSpanEnd return -1 for a span no longer attached to the text, so
            // such spans are skipped.
            if (start != -1 && end != -1) {
                val length = end - start
                if (length > longest) {
                    color = span.foregroundColor
                    longest = length
                }
            }
        }
        // OR-ing with 0xff000000 forces the alpha to 255, so a half-transparent red 0x80ff0000
        // comes back as 0xffff0000.
        return if (color != null) color or 0xff000000.toInt() else null
    }

    override fun j(line: Int): Int =
        (value as Layout).getLineTop(line)

    override fun k(): io.sentry.protocol.j_2? {
        val lock = value as io.sentry.util.a_2
        lock.c()
        lock.close()
        // The lock is released here and no result is returned.
        return null
    }

    override fun onCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    // Schedules the hover runnable for the menu shown after the hovered one.
    override fun onHoverEnter(menu: MenuData, item: MenuEntry) {
        val popup = value as CascadingPopup
        // Removes every pending callback whatever its token, so only the most recent hover can
        // fire.
        popup.handler.removeCallbacksAndMessages(null)
        val keyList = popup.menus
        val size = keyList.size
        var currentIndex = -1
        for (index in 0 until size) {
            // Menus are matched by identity, not equals.
            if (menu === (keyList[index] as MenuInfo).menu) {
                currentIndex = index
                break
            }
        }
        if (currentIndex == -1) {
            // A menu that is not in the popup's list schedules nothing.
            return
        }
        val nextIndex = currentIndex + 1
        // For the last menu the next entry is null, and the runnable gets that null.
        val nextEntry = if (nextIndex < keyList.size) keyList[nextIndex] as MenuInfo else null
        val scheduledRunnable = HoverRunnable(this, nextEntry, item, menu)
        // The 200 ms delay lets onHoverExit cancel the run first, since the post uses the menu as
        // its token and onHoverExit removes callbacks by that token.
        val uptimeMillis = SystemClock.uptimeMillis() + 200L
        popup.handler.postAtTime(scheduledRunnable, menu, uptimeMillis)
    }

    override fun n(bytes: ByteArray): Comparable<*>? {
        val cache = value as io.sentry.cache.g_2
        val breadcrumb: io.sentry.e? = try {
            BufferedReader(InputStreamReader(ByteArrayInputStream(bytes), io.sentry.cache.g_2.f)).use { reader ->
                cache.a.serializer.a(reader, io.sentry.e::class.java) as io.sentry.e?
            }
        } catch (e: Throwable) {
            // Any failure, from bad bytes to a serializer error, is logged and turns into a null
            // result instead of an exception.
            cache.a.logger.s(n2_2.ERROR, e, "Error reading entity from scope cache")
            null
        }
        return breadcrumb
    }

    override fun o(line: Int): Int =
        (value as Layout).getLineBottom(line)

    override fun p(line: Int): Float {
        val layout = value as Layout
        // An ellipsized layout starts at 0 on the left, matching the right-edge rule in d.
        return if (layout.ellipsizedWidth > 0 && layout.ellipsizedWidth < layout.width) 0.0f
        else layout.getLineLeft(line)
    }

    fun update(position: Int, enabled: Boolean) {
        val state = value as StateHolder
        // Disabling does nothing; the position is only passed on when enabled is true.
        if (enabled) {
            state.select(position)
        }
    }

    // On API 26-28 only the app itself may call into the provider.
    fun checkCallingPackage(provider: ContentProvider) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 26 && sdkInt <= 28) {
            val callingPackage = provider.callingPackage
            val packageName = provider.context!!.packageName
            // A null calling package is rejected as well as one that differs from the app's own
            // name.
            if (callingPackage == null || callingPackage != packageName) {
                throw SecurityException("Provider does not allow for granting of Uri permissions")
            }
        }
    }

    @Synchronized
    fun removeRoute(route: NetRoute) {
        // The removal happens while holding this object's lock; an absent route leaves the set
        // unchanged.
        @Suppress("UNCHECKED_CAST")
        (value as LinkedHashSet<Any?>).remove(route)
    }

    fun fromJson(element: com.google.gson.m_2, type: Type): Any? {
        val gson = (value as TreeTypeAdapter<*>).b
        val token = TypeReference<Any?>(type)
        // The JSON element is wrapped in a reader and decoded to the requested runtime type by the
        // adapter's stored object.
        return gson.b(com.google.gson.internal.bind.d_2(element), token)
    }

    fun filterBreadcrumb(breadcrumb: io.sentry.e, hint: io.sentry.I_2): io.sentry.e? {
        var filteredBreadcrumb: io.sentry.e? = breadcrumb
        val callback = value as y2_2?
        if (callback != null) {
            // When the options are present their filter runs first, and its result, which may be
            // null, replaces the breadcrumb.
            filteredBreadcrumb = (callback as TaggedHolder).filterBreadcrumb(breadcrumb, hint)
        }
        // A dropped breadcrumb skips the hint; one whose j or l equals "http" gets the replay
        // network details key passed to hint.b.
        if (filteredBreadcrumb != null && ("http" == filteredBreadcrumb.j || "http" == filteredBreadcrumb.l)) {
            hint.b("sentry:replayNetworkDetails")
        }
        return filteredBreadcrumb
    }

    override fun v(): Any? = when (kind) {
        4 -> {
            val type = value as Class<*>
            try {
                // Kind 4 builds the instance from the stored class without a constructor object,
                // and any failure is wrapped with advice on what to register.
                com.google.gson.internal.t_2.a.a(type)
            } catch (e: Exception) {
                throw RuntimeException(
                    "Unable to create instance of " + type +
                        ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                    e
                )
            }
        }

        else -> {
            val constructor = value as Constructor<*>
            try {
                // Every other kind stores a no-argument constructor and calls it directly.
                constructor.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException(
                    "Failed to invoke constructor '" + ReflectionSupport.describe(constructor) + "' with no args",
                    e
                )
            } catch (e: InvocationTargetException) {
                // The cause is passed on instead of the wrapper, so the error from inside the
                // constructor body is the one reported.
                throw RuntimeException(
                    "Failed to invoke constructor '" + ReflectionSupport.describe(constructor) + "' with no args",
                    e.cause
                )
            } catch (e: IllegalAccessException) {
                val helper: android.support.v4.media.session.b_2 = ReflectionSupport.helper
                throw RuntimeException(
                    "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e
                )
            }
        }
    }

    fun getOrCreateContexts(): io.sentry.protocol.c_2 {
        // The first call creates the instance and stores it; later calls return that same
        // instance.
        if (value == null) {
            value = io.sentry.protocol.c_2()
        }
        return value as io.sentry.protocol.c_2
    }
}
