package app.home;

import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;

import app.auth.M3URepo;

/**
 * Starts a badge count update each time the owner resumes. The other lifecycle callbacks only pass
 * through to the default handlers.
 */
public final class TextLifecycleObserver implements DefaultLifecycleObserver {
    public final g.j_2 lifecycleOwner;
    public final M3URepo textStyle;
    public final TextView textView;

    public TextLifecycleObserver(g.j_2 host_component, M3URepo m3urepo, TextView text_view) {
        this.lifecycleOwner = host_component;
        this.textStyle = m3urepo;
        this.textView = text_view;
    }

    @Override
    public final void onCreate(androidx.lifecycle.t_2 owner) {
        androidx.lifecycle.d_2.a(this, owner);
    }

    @Override
    public final void onDestroy(androidx.lifecycle.t_2 owner) {
        androidx.lifecycle.d_2.b(this, owner);
    }

    @Override
    public final void onPause(androidx.lifecycle.t_2 owner) {
        androidx.lifecycle.d_2.c(this, owner);
    }

    @Override
    public final void onResume(androidx.lifecycle.t_2 owner) {
        P4.h.e(owner, "owner");
        // Each resume launches a new BadgeCountUpdater, so every resume starts its own update.
        Y4.w_2.j(androidx.lifecycle.L_2.b(this.lifecycleOwner), null, new BadgeCountUpdater(this.textView, this.textStyle, null), 3);
    }

    @Override
    public final void onStart(androidx.lifecycle.t_2 owner) {
        androidx.lifecycle.d_2.e(this, owner);
    }

    @Override
    public final void onStop(androidx.lifecycle.t_2 owner) {
        androidx.lifecycle.d_2.f(this, owner);
    }
}
