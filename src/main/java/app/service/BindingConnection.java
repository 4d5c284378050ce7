/*
 * Tracks one service binding for a manager. bind starts the binding and posts a delayed message.
 * The connection callbacks remove that message, store or drop the binder, pass the event on to
 * every registered listener and set state. Both callbacks synchronize on manager.a, so binder,
 * componentName and state change together, and listeners are notified while that monitor is held.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

import app.service.A_2;
import app.service.C_2;

public final class BindingConnection implements ServiceConnection {
    public boolean bound;
    public IBinder binder;
    public ComponentName componentName;
    public final A_2 callback;
    public final C_2 manager;
    // 1 = connected, 2 = disconnected, 3 = binding
    public int state = 2;
    /**
     * Each value receives the connected and disconnected events, and the values are walked while
     * manager.a is held.
     */
    public final HashMap listeners = new HashMap();

    public BindingConnection(C_2 manager, A_2 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    // Binds the service; on success a timeout message is posted, on failure the binding is released.
    public final void bind(String intent, Executor raw) {
        this.state = 3;
        android.os.StrictMode.VmPolicy vmPolicy = android.os.StrictMode.getVmPolicy();
        // On API 31 and above the VM policy is loosened to permit unsafe intent launch for the
        // bind call; the saved policy is restored in finally whatever the outcome.
        if (Build.VERSION.SDK_INT >= 31) {
            android.os.StrictMode.setVmPolicy(new android.os.StrictMode.VmPolicy.Builder(vmPolicy)
                    .permitUnsafeIntentLaunch().build());
        }
        try {
            // The bind result is kept in bound. On success a message with code 1, keyed by
            // callback, is posted after manager.f, and either connection callback removes it.
            if (this.bound = this.manager.d.c(this.manager.b, intent, this.callback.a(this.manager.b), this, 4225, raw)) {
                Message message = this.manager.c.obtainMessage(1, this.callback);
                this.manager.c.sendMessageDelayed(message, this.manager.f);
                return;
            }
            // On failure state returns to 2 and the binding is released; an
            // IllegalArgumentException from that release is swallowed.
            this.state = 2;
            try {
                this.manager.d.b(this.manager.b, this);
            } catch (IllegalArgumentException ignored) {
            }
        } finally {
            android.os.StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding is handled exactly like a disconnect.
        onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (this.manager.a) {
            this.manager.c.removeMessages(1, this.callback);
            this.binder = iBinder;
            this.componentName = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.listeners.values()) {
                serviceConnection.onServiceConnected(componentName, iBinder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.manager.a) {
            this.manager.c.removeMessages(1, this.callback);
            this.binder = null;
            this.componentName = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.listeners.values()) {
                serviceConnection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
