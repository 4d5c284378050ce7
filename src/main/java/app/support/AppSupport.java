/*
 * Holds the app-wide context and sets up the home icons. setupHomeIcons keeps the distinct
 * ImageViews among the given views and scales them by the cached size percent. It then adds a
 * HomeRefreshObserver for those icons to the activity's lifecycle.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.pelmedor.app.iptv.data.HomeIconSize;
import com.pelmedor.app.iptv.ui.home.HomeIconSizeBinder;

import app.auth.M3URepo;
import app.auth.SessionStore;
import app.home.HomeRefreshObserver;
import app.ui.FullscreenActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The application context, and the home icon setup shared by the home themes.
 */
public final class AppSupport {
    /**
     * volatile, so a write on one thread is seen by readers on other threads.
     */
    public static volatile Context appContext;

    private AppSupport() {
    }

    public static void setupHomeIcons(FullscreenActivity activity, SessionStore sessionManager, M3URepo m3URepo, List<? extends View> views) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sessionManager, "sessionManager");
        Intrinsics.checkNotNullParameter(m3URepo, "repo");
        List<View> icons = new ArrayList<>();
        for (View view : views) {
            // Views that are not ImageViews are dropped, and a view passed twice is kept once, in
            // the order first seen.
            if (view instanceof ImageView && !icons.contains(view)) {
                icons.add(view);
            }
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences("home_icon_size_cache", 0);
        if (!icons.isEmpty() && !activity.isFinishing()) {
            // 100 is used when no percent has been cached, and the value goes through normalize
            // before it is applied.
            int i = sharedPreferences.getInt("home_icon_size_percent", 100);
            List<ImageView> images = new ArrayList<>();
            for (View icon : icons) {
                images.add((ImageView) icon);
            }
            HomeIconSizeBinder.INSTANCE.apply(images, new HomeIconSize(HomeIconSize.Companion.normalize(i)));
        }
        // The observer is added even when nothing was sized or the activity is finishing.
        HomeRefreshObserver observer = new HomeRefreshObserver(activity, sessionManager, m3URepo, icons);
        activity.getLifecycle().addObserver(observer);
    }
}
