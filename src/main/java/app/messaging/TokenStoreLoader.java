/*
 * Builds a TokenRefresher when called, after obtaining a process-wide TokenStore cached through a
 * weak reference. The lookup runs under the TokenStore class lock, so concurrent calls share one
 * store while it stays reachable. A new store is created on the first call or after the previous
 * one has been collected.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TokenStoreLoader implements Callable {

    public final Context context;
    public final ScheduledExecutorService executor;
    public final FirebaseMessaging messaging;
    public final ContainerIconLoader taskRunner;
    public final PlatformPresenter tokenHelper;

    public TokenStoreLoader(Context context, ScheduledThreadPoolExecutor executor, FirebaseMessaging messaging, PlatformPresenter tokenHelper, ContainerIconLoader taskRunner) {
        this.context = context;
        this.executor = executor;
        this.messaging = messaging;
        this.tokenHelper = tokenHelper;
        this.taskRunner = taskRunner;
    }

    @Override
    public final Object call() {
        TokenStore tokenStore;
        Context context = this.context;
        ScheduledExecutorService executor = this.executor;
        FirebaseMessaging messaging = this.messaging;
        PlatformPresenter tokenHelper = this.tokenHelper;
        ContainerIconLoader taskRunner = this.taskRunner;
        synchronized (TokenStore.class) {
            WeakReference weakReference = TokenStore.instance;
            tokenStore = weakReference != null ? (TokenStore) weakReference.get() : null;
            if (tokenStore == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                tokenStore = new TokenStore(sharedPreferences, (ScheduledThreadPoolExecutor) executor);
                // The store is initialised before its reference is published, so no caller can get
                // one whose backing store is unset.
                tokenStore.initStore();
                TokenStore.instance = new WeakReference(tokenStore);
            }
        }
        // The casts hold because the constructor only accepts a ScheduledThreadPoolExecutor.
        return new TokenRefresher(messaging, tokenHelper, tokenStore, taskRunner, context, (ScheduledThreadPoolExecutor) executor);
    }
}
