/*
 * Wraps the private SharedPreferences file notice_read_state, opened through the application
 * context so the Context passed in is not retained.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class NoticeReadStore {
    public final SharedPreferences prefs;

    public NoticeReadStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.prefs = context.getApplicationContext().getSharedPreferences("notice_read_state", Context.MODE_PRIVATE);
    }
}
