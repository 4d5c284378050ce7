/*
 * Accepts intents bound from inside the same app and runs each on the executor of the service's
 * target, which must be a ContentBinding. A fresh TaskSource goes to the queued runnable, and a
 * TaskCallback tied to the IntentRequest is registered on that source's task.
 */
package app.messaging;

import android.content.Intent;
import android.os.Binder;
import android.util.Log;

import callback.TaskCallback;
import executor.CallbackExecutor;
import service.ServiceHolder;
import tasks.TaskSource;

public final class IntentBinder extends Binder {

    public final ServiceHolder service;

    public IntentBinder(ServiceHolder service) {
        this.service = service;
    }

    public final void handleBindIntent(IntentRequest intentRequest) {
        // Calls from any other UID fail here, before any work is queued.
        if (Binder.getCallingUid() != android.os.Process.myUid()) {
            throw new SecurityException("Binding only allowed within app");
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "service received new intent via bind strategy");
        }
        Intent intent = intentRequest.intent;
        ContentBinding contentBinding = (ContentBinding) service.target;
        TaskSource taskSource = new TaskSource();
        contentBinding.executor.execute(new IntentRunnable(contentBinding, intent, taskSource, 0));
        taskSource.task.addCompleteListener(
                new CallbackExecutor(),
                new TaskCallback(3, intentRequest)
        );
    }
}
