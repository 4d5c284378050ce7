/*
 * Expands and collapses the home sidebar as focus moves. On each global focus change it walks up
 * the parent chain of the newly focused view. If the sidebar is an ancestor, it cancels any
 * pending collapse, animates the width from the collapsed to the expanded dimension, and fades in
 * the nav labels when the cached setting allows. The animation runs only while navLabelsHidden is
 * false, and the listener sets that flag to true when it starts one. Otherwise, if the view that
 * lost focus was inside the sidebar, it posts the activity's collapse runnable with a 120 ms
 * delay.
 */
package app.home.loader;

import com.pelmedor.app.R;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity;

import databinding.HomeBinding;
import com.pelmedor.app.iptv.data.HomeTitlesConfig;
import app.tasks.ScreenRunnable;

import java.util.Iterator;

/** Listener que gerencia o foco no sidebar para animação de expansão */
public final class HomeFocusChangeListener
        implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final HomeTheme8Activity activity;

    public HomeFocusChangeListener(HomeTheme8Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalFocusChanged(final View oldFocus, View newFocus) {
        int terminator = HomeTheme8Activity.CLASS_INIT;
        final HomeTheme8Activity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");

        // The same runnable instance is both posted and removed. This lets removeCallbacks cancel
        // a collapse queued when focus left the sidebar earlier.
        final ScreenRunnable runnable = activity.collapseSidebarRunnable;
        if (newFocus != null) {
            HomeBinding homeBinding = activity.binding;
            if (homeBinding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            LinearLayout sidebar = homeBinding.sidebar;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sidebar, "sidebar");
            // The ancestor walk stops at the sidebar, or when a parent is not a View (above the
            // root). Focus on any descendant of the sidebar therefore counts as inside it.
            View current = newFocus;
            while (current != null) {
                if (current == sidebar) {
                    HomeBinding homeBinding2 = activity.binding;
                    if (homeBinding2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // If focus leaves the sidebar and returns within 120 ms, this removal stops
                    // the queued collapse before it runs.
                    homeBinding2.sidebar.removeCallbacks(runnable);
                    // This flag check stops the width animation from restarting on every focus
                    // move between sidebar items.
                    if (!activity.navLabelsHidden) {
                        activity.navLabelsHidden = true;
                        int initialWidth = activity.getResources().getDimensionPixelSize(R.dimen.nav_panel_width_collapsed);
                        int expandedWidth = activity.getResources().getDimensionPixelSize(R.dimen.nav_panel_width_expanded);
                        ValueAnimator valueAnimatorOfInt =
                                ValueAnimator.ofInt(new int[]{initialWidth, expandedWidth});
                        // The animation lasts 220 ms and decelerates; a WidthAnimatorListener of
                        // kind 0 receives each animated value.
                        valueAnimatorOfInt.setDuration(220L);
                        valueAnimatorOfInt.setInterpolator(new DecelerateInterpolator());
                        valueAnimatorOfInt.addUpdateListener(
                                new WidthAnimatorListener(activity, 0));
                        valueAnimatorOfInt.start();

                        // Reads the home_titles_cache preferences in private mode (0). Without a
                        // show_home_titles key it uses HomeTitlesConfig.DEFAULT; otherwise it uses
                        // the stored boolean, with true as the fallback.
                        SharedPreferences homeTitlesPrefs =
                                activity.getSharedPreferences(
                                        "home_titles_cache", 0);
                        HomeTitlesConfig homeTitlesConfig =
                                !homeTitlesPrefs.contains("show_home_titles")
                                        ? HomeTitlesConfig.DEFAULT
                                        : new HomeTitlesConfig(
                                        homeTitlesPrefs.getBoolean(
                                                "show_home_titles",
                                                true));
                        if (homeTitlesConfig.showHomeTitles) {
                            Iterator iterator = activity.navLabels.iterator();
                            while (iterator.hasNext()) {
                                final TextView title = (TextView) iterator.next();

                                // 0 is View.VISIBLE. Each label starts fully transparent and fades
                                // to full opacity over 180 ms after an 80 ms delay, overlapping
                                // the 220 ms width animation.
                                title.setVisibility(0);
                                title.setAlpha(0.0f);
                                title
                                        .animate()
                                        .alpha(1.0f)
                                        .setDuration(180L)
                                        .setStartDelay(80L)
                                        .start();
                            }
                        }
                    }
                    // Returning here skips the old-focus check, so no collapse is posted while
                    // focus stays inside the sidebar.
                    return;
                }
                ViewParent parent = current.getParent();
                current = (parent instanceof View) ? ((View) parent) : null;
            }
        }

        // This point is reached when newFocus is null or outside the sidebar. If the old view was
        // inside the sidebar, the collapse runs after 120 ms unless a later focus gain removes it.
        if (oldFocus != null) {
            HomeBinding homeBinding3 = activity.binding;
            if (homeBinding3 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            LinearLayout sidebar2 = homeBinding3.sidebar;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sidebar2, "sidebar");
            View current2 = oldFocus;
            while (current2 != null) {
                if (current2 == sidebar2) {
                    HomeBinding delayed = activity.binding;
                    if (delayed == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    delayed.sidebar.postDelayed(runnable, 120L);
                    return;
                }
                ViewParent parent2 = current2.getParent();
                current2 = (parent2 instanceof View) ? ((View) parent2) : null;
            }
        }
    }
}
