/*
 * Styles home screen buttons from saved colour and opacity settings and refreshes the renewal data
 * the home screen reads. applyStyleToView always restyles from the background first stored under a
 * view tag, so repeated passes do not build on an already styled drawable. bindActivityButtons and
 * bindButtonMap apply their settings once, then register a HomeRefreshObserver2 on the activity
 * lifecycle with the same inputs. refreshAccountInternal fills missing account ids from a licence
 * check before fetching and saving the renewal link fields.
 */
package app.home

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.pelmedor.app.iptv.data.HomeButtonStyle
import app.auth.HomeIconsConfig
import app.auth.M3URepo
import com.pelmedor.app.iptv.data.PlaylistRenewalInfo
import app.auth.SectionType
import app.auth.SessionStore
import app.dispatch.UiRunnable
import logging.AppLog
import app.ui.FullscreenActivity
import com.pelmedor.app.iptv.ui.home.HomeIconBinder
import kotlin.math.abs
import kotlin.math.min

class HomeButtonStyler {

    /**
     * Discards the renewal info; callers that need it call refreshAccountInternal.
     */
    suspend fun refreshAccount0(sessionManager: SessionStore, repo: M3URepo) {
        refreshAccountInternal(sessionManager, repo)
    }

    suspend fun refreshAccountInternal(
        sessionManager: SessionStore,
        repo: M3URepo
    ): PlaylistRenewalInfo {

        var userId = sessionManager.getGuimUserId()
        var playlistId = sessionManager.getGuimPlaylistId()

        if (userId.isNullOrBlank() || playlistId.isNullOrBlank()) {
            try {
                // A blank saved device id falls back to the normalized MAC address.
                val deviceId = sessionManager.getDeviceId()
                    .ifBlank { repo.getNormalizedMac() }
                val license = repo.checkLicense(deviceId, null)
                sessionManager.saveLicense(license)
                // The ids are read again after saveLicense so that any ids it stored are picked
                // up.
                userId = sessionManager.getGuimUserId()
                playlistId = sessionManager.getGuimPlaylistId()
            } catch (e: Exception) {
                // a failed license lookup keeps the ids read before
            }
        }

        // Still missing ids skip the network call and return the stored renewal info as it is.
        if (userId.isNullOrBlank() || playlistId.isNullOrBlank()) {
            return sessionManager.getRenewalInfo()
        }

        // A null reply writes nothing, so the returned info is the stored one.
        val dto = repo.fetchPlaylistRenewalLink(userId, playlistId)

        if (dto != null) {
            val prefs = sessionManager.prefs
            // A missing payment link is written as "", replacing any older link, while contact_us
            // is replaced only by a non-blank value and otherwise kept.
            prefs.edit().putString("payment_link", dto.paymentLink ?: "").apply()
            dto.contactUs?.trim()?.ifBlank { null }?.let { prefs.edit().putString("contact_us", it).apply() }
            prefs.edit().putString("renewal_server_name", dto.serverName).apply()
            // Stored only when not blank after trimming; otherwise the saved id stays.
            dto.userId?.trim()?.ifEmpty { null }?.let { decoded -> prefs.edit().putString("guim_user_id", decoded).apply() }
            dto.playlistId?.trim()?.ifEmpty { null }?.let { decoded -> prefs.edit().putString("guim_playlist_id", decoded).apply() }
        }

        return sessionManager.getRenewalInfo()
    }

    companion object {
        private const val TAG = "HomeBtnStyle"
        /**
         * Tag key under which backupBackground keeps a view's first background; a view carrying it
         * still counts as styleable after its background became null.
         */
        private const val TAG_BG_BACKUP = 2131430145

        /** The icon URL last loaded into each home icon, so an unchanged URL is not loaded again. */
        @JvmField
        val lastIconSrcByImageView: MutableMap<ImageView, String> = java.util.WeakHashMap()

        /** Forgets the loaded icon URLs, so the next pass loads every icon again. */
        @JvmStatic
        fun clearCache() = lastIconSrcByImageView.clear()

        @JvmStatic
        fun applyStyleRecursive(root: View, tintColor: Int?, alpha: Int) {
            val view = root
            if (view.background != null || view.getTag(TAG_BG_BACKUP) != null) {
                // Only focusable views or views mirroring their parent's state are restyled, so
                // plain containers keep their backgrounds.
                if (view.isFocusable || view.isDuplicateParentStateEnabled) {
                    // A failure on one view is logged and the walk goes on with its children.
                    try { applyStyleToView(view, tintColor, alpha) }
                    catch (e: Throwable) { AppLog.warn("applyToBackground falhou: ", e.message, TAG) }
                }
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    // Since Button and EditText extend TextView, they are not visited either;
                    // among image views only ImageButton is.
                    val shouldSkip = (child is ImageView && child !is ImageButton) || child is TextView
                    if (!shouldSkip) applyStyleRecursive(child, tintColor, alpha)
                }
            }
        }

        /**
         * Returns the registered observer; each call adds another one to the lifecycle.
         */
        fun bindActivityButtons(
            activity: FullscreenActivity,
            sessionManager: SessionStore,
            repo: M3URepo,
            buttons: List<Any>,
            highlight: Boolean,
            extraBtn: View? = null
        ): HomeRefreshObserver2 {

            val mutableButtons = buttons.toMutableList()
            // The chosen function both styles the buttons now and is handed to the observer as its
            // callback.
            val highlightMode: HighlightStyleFunction = if (highlight) HighlightStyleFunction.ROW_HIGHLIGHT else HighlightStyleFunction.APPLY

            val prefs = activity.getSharedPreferences("home_button_style_cache", 0)

            if (!activity.isFinishing) {
                // Missing settings default to 100 percent opacity and no colour before
                // normalization.
                val alpha = com.pelmedor.app.iptv.data.HomeButtonStyle.normalizePercent(
                    prefs.getInt("button_opacity_percent", 100)
                )
                val hex = com.pelmedor.app.iptv.data.HomeButtonStyle.normalizeHex(
                    prefs.getString("button_color_hex", null)
                )
                val localStyle = HomeButtonStyle(alpha, hex)
                if (mutableButtons.isNotEmpty()) {
                    highlightMode(mutableButtons, localStyle)
                }
                if (extraBtn != null) {
                    // Without a usable colour from the settings, the fixed fallback colour is used
                    // instead.
                    val argb = localStyle.toColor() ?: Color.parseColor("#E50914")
                    val r = Color.red(argb)
                    val g = Color.green(argb)
                    val b = Color.blue(argb)
                    // Three stops: the colour at alpha 0xB3 (179) at the start, black at alpha
                    // 0xE6 (230) at 28%, transparent at the end.
                    extraBtn.background = GradientBackgroundDrawable(
                        intArrayOf(
                            Color.argb(0xB3, r, g, b),
                            Color.argb(0xE6, 0, 0, 0),
                            Color.TRANSPARENT
                        ),
                        floatArrayOf(0f, 0.28f, 1f)
                    )
                }
            }

            val observer = HomeRefreshObserver2(
                activity = activity,
                session = sessionManager,
                defaults = repo,
                containers = mutableButtons,
                callback = highlightMode,
                extra = extraBtn
            )
            activity.lifecycle.addObserver(observer)
            return observer
        }

        fun bindButtonMap(
            activity: FullscreenActivity,
            sessionManager: SessionStore,
            repo: M3URepo,
            buttonMap: Map<SectionType, View?>,
            defaultOverrides: Map<SectionType, Int>
        ): HomeRefreshObserver2 {
            val nonNullButtons: Map<SectionType, View> = buttonMap
                .filterValues { it != null }
                .mapValues { it.value!! }

            val buttons: Map<SectionType, View> = nonNullButtons

            // Sections without an icon view get no entry here.
            val imageViews: Map<SectionType, ImageView> = buttons.mapNotNull { (section, frame) ->
                HomeIconBinder.firstImage(frame)?.let { img -> section to img }
            }.toMap()

            if (buttons.isNotEmpty() && !activity.isFinishing) {
                // A copy is passed, so nothing fillDescriptions does to the map reaches the map
                // handed to the observer.
                ContentDescriptions.fillDescriptions(LinkedHashMap(buttons))
                if (imageViews.isNotEmpty()) {
                    HomeIconBinder.applyConfig(activity, imageViews, HomeIconsConfig(), defaultOverrides)
                }
            }

            // Same observer type as bindActivityButtons, here given the icon views as callback and
            // the overrides as extra.
            val observer = HomeRefreshObserver2(
                activity = activity,
                session = sessionManager,
                defaults = repo,
                containers = buttons,
                callback = imageViews,
                extra = defaultOverrides
            )
            activity.lifecycle.addObserver(observer)
            return observer
        }

        fun applyStyleToView(view: View, color: Int?, alpha: Int) {
            // A view with no background and no stored backup is left as it is.
            val original: Drawable = backupBackground(view) ?: return
            if (color != null) {
                val apply = StyledActionRunner(view, original, color, 0)
                if (view.width > 0 && view.height > 0) {
                    apply.invoke()
                } else {
                    // not laid out yet: apply now and again once the view has been posted
                    view.post(UiRunnable(view, 5, apply))
                    apply.invoke()
                }
            } else {
                // With no colour, a fresh copy of the backup gets only the opacity, leaving the
                // stored backup untouched for later passes.
                original.constantState?.newDrawable()?.mutate()?.let {
                    it.alpha = alpha
                    view.background = it
                }
            }
        }

        /**
         * An oval ignores the corner radius, and the white stroke is added only when focused is
         * true.
         */
        fun createRoundedDrawable(
            isCircular: Boolean,
            cornerRadius: Float,
            fillColor: Int,
            strokeWidth: Int,
            focused: Boolean
        ): GradientDrawable = GradientDrawable().apply {
            shape = if (isCircular) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
            if (!isCircular) this.cornerRadius = cornerRadius
            setColor(fillColor)
            if (focused) setStroke(strokeWidth, Color.WHITE)
        }

        @JvmStatic
        fun buildStateBackground(
            view: View,
            original: Drawable?,
            fillColor: Int
        ): StateListDrawable {
            val density = view.resources.displayMetrics.density
            val gradientOriginal = original.findGradientDrawable()

            // A measured view counts as round when near square and small: at density 2, a 100x104
            // px view passes, as 4 <= 8 and 100 <= 112.
            val isCircularButton = gradientOriginal?.shape == GradientDrawable.OVAL || run {
                val w = view.width
                val h = view.height
                if (w > 0 && h > 0) abs(w - h) <= 4 * view.resources.displayMetrics.density &&
                        min(w, h) <= 56 * view.resources.displayMetrics.density
                else {
                    // Unmeasured views use layout params in px, where MATCH_PARENT and
                    // WRAP_CONTENT are negative and fail, and the 2 px limit is not
                    // density-scaled.
                    val lp = view.layoutParams
                    val lw = lp?.width ?: 0
                    val lh = lp?.height ?: 0
                    lw > 0 && lh > 0 && abs(lw - lh) <= 2 &&
                            min(lw, lh) <= 56 * view.resources.displayMetrics.density
                }
            }

            // The largest per-corner radius when above 0, otherwise cornerRadius; 4 dp is used
            // when no per-corner radii exist and cornerRadius is not positive, or when no
            // GradientDrawable is found, e.g. 12 px at density 3.
            val originalCornerRadius = original.findGradientDrawable()?.let { gd ->
                val radii = try { gd.cornerRadii } catch (e: Throwable) { null }
                when {
                    radii != null && radii.isNotEmpty() -> {
                        val maxRadius = radii.reduceOrNull { acc, v -> maxOf(acc, v) } ?: 0f
                        if (maxRadius > 0f) maxRadius else try { gd.cornerRadius } catch (e: Throwable) { 0f }
                    }
                    else -> (try { gd.cornerRadius } catch (e: Throwable) { 0f }).takeIf { it > 0f } ?: (4 * density)
                }
            } ?: (4 * density)

            // At density 1.5, 3 dp truncates to 4 px and 2 dp to 3 px, so the stroke is 4 px.
            val strokeWidth = (3 * density).toInt().coerceAtLeast((2 * density).toInt())

            // The first matching state set wins, so the empty set goes last as the fallback;
            // focused, pressed and selected share one stroked shape.
            return StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_focused),
                    createRoundedDrawable(isCircularButton, originalCornerRadius, fillColor, strokeWidth, true))
                addState(intArrayOf(android.R.attr.state_pressed),
                    createRoundedDrawable(isCircularButton, originalCornerRadius, fillColor, strokeWidth, true))
                addState(intArrayOf(android.R.attr.state_selected),
                    createRoundedDrawable(isCircularButton, originalCornerRadius, fillColor, strokeWidth, true))
                addState(intArrayOf(),
                    createRoundedDrawable(isCircularButton, originalCornerRadius, fillColor, strokeWidth, false))
            }
        }

        /**
         * With removeOnLaunch, a left-to-right fade from baseColor through black at 55% of its
         * alpha to transparent; a base alpha of 200 gives 110. Otherwise a plain transparent fill.
         */
        @JvmStatic
        fun createGradientOverlay(baseColor: Int, removeOnLaunch: Boolean): GradientDrawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 0f
                if (removeOnLaunch) {
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    val alpha = (Color.alpha(baseColor) * 0.55f).toInt().coerceIn(0, 255)
                    colors = intArrayOf(
                        baseColor,
                        Color.argb(alpha, 0, 0, 0),
                        Color.TRANSPARENT
                    )
                } else {
                    setColor(Color.TRANSPARENT)
                }
            }
        }

        /**
         * Depth-first search for the first GradientDrawable inside state lists, layer lists and
         * insets; any other drawable, or null, gives null.
         */
        fun Drawable?.findGradientDrawable(): GradientDrawable? {
            when (this) {
                is GradientDrawable -> return this
                is StateListDrawable -> {
                    // getStateDrawable needs API 29; the current state's drawable below is the
                    // only try on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        for (i in 0 until stateCount) {
                            getStateDrawable(i).findGradientDrawable()?.let { return it }
                        }
                    }
                    current?.findGradientDrawable()?.let { return it }
                }
                is LayerDrawable -> {
                    for (i in 0 until numberOfLayers) {
                        val layer = getDrawable(i)
                        layer.findGradientDrawable()?.let { return it }
                    }
                }
                is InsetDrawable -> return (this as InsetDrawable).drawable.findGradientDrawable()
            }
            return null
        }

        /**
         * The first call stores a copy of the current background and every later call returns that
         * copy, even if the background has changed since.
         */
        @JvmStatic
        fun backupBackground(view: View): Drawable? {
            val cached = view.getTag(TAG_BG_BACKUP) as? Drawable
            if (cached != null) return cached

            val bg = view.background ?: return null
            // Copying through constantState keeps later changes off drawables sharing state with
            // the background; without one, the background itself is mutated.
            val safeClone = bg.constantState?.newDrawable()?.mutate() ?: bg.mutate()
            // the stored backup is a further copy, independent of the clone
            val backup = safeClone.constantState?.newDrawable()?.mutate() ?: safeClone

            view.setTag(TAG_BG_BACKUP, backup)
            return view.getTag(TAG_BG_BACKUP) as? Drawable
        }
    }
}
