// Stand-in for Firebase Cloud Messaging's token (FirebaseMessaging.getInstance().getToken()): Firebase can't be
// initialised here without the app's google-services configuration. The token is a random id made once per install
// and kept in the app's preferences, as FCM keeps its own.
package app.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FcmTokenStandIn {
    private FcmTokenStandIn() {
    }

    public static synchronized String getToken(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("fcm_token", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
