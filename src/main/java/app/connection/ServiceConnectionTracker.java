/*
 * Tracks service bindings so that each one can be undone later. A single shared tracker is created
 * lazily with double-checked locking. `bind` first refuses targets whose package is in the stopped
 * state. A `BindingConnection` is then bound directly, while any other connection is recorded in
 * the map before binding and dropped again if binding returns false or throws. `unbind` follows
 * the same split: it unbinds a recorded connection and removes its entry. Unbind failures of the
 * illegal-argument, illegal-state and no-such-element kinds are swallowed.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import app.service.BindingConnection;
import app.service.ContainerIconLoader;

import appinfo.AppInfoWrappers;

public final class ServiceConnectionTracker {
    /**
     * Volatile, so the unlocked first check in `getInstance` never sees a partly constructed
     * tracker.
     */
    public static volatile ServiceConnectionTracker instance;
    public static final Object lock = new Object();
    /**
     * Raw map from each tracked connection to itself, because `bind` stores the connection as both
     * key and value.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static ServiceConnectionTracker getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from creating two trackers.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceConnectionTracker();
                }
            }
        }
        ServiceConnectionTracker serviceConnectionTracker = instance;
        ContainerIconLoader.checkNotNull(serviceConnectionTracker);
        return serviceConnectionTracker;
    }

    /**
     * `BindingConnection` instances are never recorded, so they are unbound directly. Other
     * connections are unbound through their map entry when one exists, and the entry is then
     * dropped.
     */
    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (serviceConnection instanceof BindingConnection) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            }
        } else {
            ConcurrentHashMap concurrentHashMap = this.connections;
            if (!concurrentHashMap.containsKey(serviceConnection)) {
                try {
                    context.unbindService(serviceConnection);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                }
            } else {
                try {
                    // The stored value is the connection that `bind` actually passed to
                    // `bindService`.
                    context.unbindService((ServiceConnection) concurrentHashMap.get(serviceConnection));
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                } catch (Throwable throwable) {
                    // The entry is dropped even when an unexpected error escapes, so a failed
                    // unbind cannot leave a stale record behind.
                    concurrentHashMap.remove(serviceConnection);
                    throw throwable;
                }
                // Reached after a normal unbind or a swallowed exception.
                concurrentHashMap.remove(serviceConnection);
            }
        }
    }

    /**
     * Returns false without binding when the target package is stopped. A package that cannot be
     * found is not treated as stopped, so binding is still attempted.
     */
    public final boolean bind(Context context, String tag, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        boolean bound;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            Context appContext = AppInfoWrappers.get(context).context;
            try {
                // 0x200000 marks an application in the stopped state.
                if ((appContext.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (serviceConnection instanceof BindingConnection) {
            Executor executorCopy = executor == null ? null : executor;
            // The overload of `bindService` that takes an `Executor` exists only from API 29.
            // Older devices, and calls with no executor, use the three-argument form.
            if (Build.VERSION.SDK_INT < 29 || executor == null) {
                bound = context.bindService(intent, serviceConnection, flags);
            } else {
                bound = context.bindService(intent, flags, executor, serviceConnection);
            }
            return bound;
        }
        ConcurrentHashMap concurrentHashMap = this.connections;
        // `putIfAbsent` returns the earlier value when an equal key is already present. A value
        // that is a different object from the new connection is only logged as a duplicate; the
        // older entry stays in place.
        ServiceConnection existing = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
        if (existing != null && serviceConnection != existing) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[]{serviceConnection, tag, intent.getAction()}));
        }
        Executor executorCopy = executor == null ? null : executor;
        try {
            if (Build.VERSION.SDK_INT < 29 || executor == null) {
                bound = context.bindService(intent, serviceConnection, flags);
            } else {
                bound = context.bindService(intent, flags, executor, serviceConnection);
            }
            if (bound) {
                return true;
            }
            // The two-argument `remove` deletes the entry only while it still maps to this
            // connection. A failed bind therefore leaves no record, and `unbind` will later call
            // `unbindService` on the connection directly.
            concurrentHashMap.remove(serviceConnection, serviceConnection);
            return false;
        } catch (Throwable throwable) {
            // The record is dropped before rethrowing, so an exception from `bindService` leaves
            // the map as it was.
            concurrentHashMap.remove(serviceConnection, serviceConnection);
            throw throwable;
        }
    }
}
