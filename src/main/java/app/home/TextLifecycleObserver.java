/*
 * Refreshes a text view each time the activity resumes, by launching a BadgeCountUpdater coroutine
 * in the activity's lifecycle scope with the stored repo. Every other lifecycle callback keeps the
 * interface's empty default.
 */
package app.home;

import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;

import app.auth.M3URepo;

public final class TextLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * Its lifecycleScope hosts each update, so running updates are cancelled when this activity is
     * destroyed.
     */
    public final androidx.appcompat.app.AppCompatActivity lifecycleOwner;
    public final M3URepo textStyle;
    public final TextView textView;

    public TextLifecycleObserver(androidx.appcompat.app.AppCompatActivity host_component, M3URepo m3urepo, TextView text_view) {
        this.lifecycleOwner = host_component;
        this.textStyle = m3urepo;
        this.textView = text_view;
    }

    @Override
    public final void onCreate(androidx.lifecycle.LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public final void onPause(androidx.lifecycle.LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public final void onResume(androidx.lifecycle.LifecycleOwner owner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        // A new coroutine starts on every resume, and earlier ones are not cancelled here.
        // Repeated pause and resume cycles can therefore have several updates running on the same
        // text view.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.lifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BadgeCountUpdater(this.textView, this.textStyle, null));
    }

    @Override
    public final void onStart(androidx.lifecycle.LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public final void onStop(androidx.lifecycle.LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
