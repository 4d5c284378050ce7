/*
 * Provides a base activity that hides the system bars whenever the window gains focus, except when
 * the on-screen keyboard is showing or the device is detected as a Fire TV. It logs lifecycle
 * callbacks through SearchKeyListener and creates an AppUpdateCoordinator in onCreate. Content
 * setting is ignored once the activity is finishing. The two View-based setContentView overloads
 * also attach a task to the parent of a specific child view; the task runs once after posting and
 * is wired to the parent's layout changes.
 */
package app.ui;

import app.dispatch.UiRunnable;

import com.pelmedor.app.iptv.ui.update.AppUpdateCoordinator;

import layout.ContentBinding;

import kotlin.jvm.internal.Intrinsics;

import app.home.LayoutChangeListener;

import kotlin.text.StringsKt;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;

import app.tls.SearchKeyListener;

import util.ViewFinder;

public abstract class FullscreenActivity extends AppCompatActivity {
    /**
     * Created in onCreate, so it is null before that callback runs.
     */
    public AppUpdateCoordinator appUpdateCoordinatorInternal;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        appUpdateCoordinatorInternal = new AppUpdateCoordinator(this);
        // Only the onCreate message is gated on the logging switch; the other callbacks call log
        // directly.
        if (SearchKeyListener.isLoggingEnabled()) {
            SearchKeyListener.log("onCreate " + getClass().getSimpleName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SearchKeyListener.log("onStart " + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        SearchKeyListener.log("onResume " + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        // Clears the shared keyboard flag so that the next focus gain re-checks the real IME state
        // instead of trusting a stale value.
        ViewFinder.keyboardShown = false;
        SearchKeyListener.log("onPause " + getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        SearchKeyListener.log("onDestroy " + getClass().getSimpleName() + " finishing=" + isFinishing());
        super.onDestroy();
    }

    /**
     * Runs only on focus gain. Bars stay visible while the keyboard is up, so hiding them does not
     * fight with text input.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Starts as true so that a set keyboardShown flag skips the insets query and keeps the
            // bars as they are.
            boolean imeShown = true;
            if (!ViewFinder.keyboardShown) {
                // Only API 30+ can query IME visibility from root insets. Below that, or without
                // insets, the keyboard is assumed hidden.
                if (android.os.Build.VERSION.SDK_INT >= 30) {
                    Window window = getWindow();
                    WindowInsets rootWindowInsets = null;
                    View decorView = window != null ? window.getDecorView() : null;
                    if (decorView != null) {
                        rootWindowInsets = decorView.getRootWindowInsets();
                    }
                    if (rootWindowInsets != null) {
                        imeShown = rootWindowInsets.isVisible(WindowInsets.Type.ime());
                    } else {
                        imeShown = false;
                    }
                } else {
                    imeShown = false;
                }
            }
            if (imeShown) {
                return;
            }
            boolean isFireTv = true;
            // A device counts as Fire TV if it reports the system feature, if its manufacturer is
            // "Amazon", or if its model starts with "AFT" (both checked case-insensitively). Null
            // build strings are treated as empty.
            if (!getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
                String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
                String model = Build.MODEL != null ? Build.MODEL : "";
                isFireTv = manufacturer.equalsIgnoreCase("Amazon") || StringsKt.startsWith(model, "AFT", true);
            }
            if (isFireTv) {
                return;
            }
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                // The controller can be null, for example before the window is attached, in which
                // case nothing is hidden.
                WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.systemBars());
                    ContentBinding.applyBarsBehavior(insetsController);
                }
            } else {
                // Before API 30 the bars are hidden through legacy system UI visibility flags on
                // the decor view.
                getWindow().getDecorView().setSystemUiVisibility(5894);
            }
        }
    }

    /**
     * Calls made while finishing are dropped entirely, so neither the content nor the extra wiring
     * is installed.
     */
    @Override
    public void setContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (isFinishing()) {
            return;
        }
        super.setContentView(view);
        // If the child is absent or has no View parent, content is set without the extra task.
        View swipeRefreshView = view.findViewById(2131361862);
        if (swipeRefreshView != null) {
            ViewParent parent = swipeRefreshView.getParent();
            View parentView = parent instanceof View ? (View) parent : null;
            if (parentView != null) {
                // The same task is posted once to run after the next layout pass, and is also
                // given to a LayoutChangeListener registered on the parent.
                UiRunnable runnableTask = new UiRunnable(swipeRefreshView, 4, parentView);
                parentView.addOnLayoutChangeListener(new LayoutChangeListener(0, runnableTask));
                swipeRefreshView.post(runnableTask);
            }
        }
    }

    @Override
    public final void setContentView(View view, android.view.ViewGroup.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(layoutParams, "params");
        if (isFinishing()) {
            return;
        }
        // Does the same as the single-argument overload, but passes the layout params to the
        // superclass.
        super.setContentView(view, layoutParams);
        View swipeRefreshView = view.findViewById(2131361862);
        if (swipeRefreshView != null) {
            ViewParent parent = swipeRefreshView.getParent();
            View parentView = parent instanceof View ? (View) parent : null;
            if (parentView != null) {
                UiRunnable runnableTask = new UiRunnable(swipeRefreshView, 4, parentView);
                parentView.addOnLayoutChangeListener(new LayoutChangeListener(0, runnableTask));
                swipeRefreshView.post(runnableTask);
            }
        }
    }

    @Override
    public final void setContentView(int i) {
        if (isFinishing()) {
            return;
        }
        // The layout-id overload does no child lookup, so content set this way gets no layout
        // task.
        super.setContentView(i);
    }
}
