/*
 * Pairs an intent with its own TaskSource, used to signal that request's completion.
 */
package app.messaging;

import android.content.Intent;

import tasks.TaskSource;

public final class IntentRequest {

    public final TaskSource completion = new TaskSource();
    public final Intent intent;

    public IntentRequest(Intent intent) {
        this.intent = intent;
    }
}
