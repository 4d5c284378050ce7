/*
 * Keeps the preferences and executor for a backing store built by initStore, and peeks at or
 * removes the token entry under this object's lock. A token is stored as two parts joined by '!'.
 */
package app.messaging;

import android.content.SharedPreferences;
import android.text.TextUtils;

import databinding.ActivityPlaylistSelectorBinding;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.regex.Pattern;

public final class TokenStore {

    public static WeakReference instance;
    public final Executor executor;
    public ActivityPlaylistSelectorBinding store;
    public final SharedPreferences prefs;

    public TokenStore(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor executor) {
        this.executor = executor;
        prefs = sharedPreferences;
    }

    /**
     * initStore must run first. Example: "a!b" gives Token("a","b"), "a!" gives an empty second
     * part, and "a!b!c", "ab" or an empty entry give null.
     */
    public final synchronized Token getToken() {
        Token token;
        String splitter = store.peek();
        Pattern token_splitter = Token.PATTERN;
        if (TextUtils.isEmpty(splitter)) {
            token = null;
        } else {
            String[] strArr = splitter.split("!", -1);
            if (strArr.length == 2) {
                token = new Token(strArr[0], strArr[1]);
            } else {
                token = null;
            }
        }
        return token;
    }

    public final synchronized void initStore() {
        store = ActivityPlaylistSelectorBinding.create(prefs, executor);
    }

    /**
     * Removal is keyed by the serialized form, which must match the stored entry exactly.
     */
    public final synchronized void deleteToken(Token token) {
        store.remove(token.serialized);
    }
}
