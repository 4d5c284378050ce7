/*
 * On a key-down event (action 0) for a key that ViewFinder.isSelectKey accepts, it shows the soft
 * keyboard for the view and consumes the event. Any other key or action returns false, so normal
 * handling continues.
 */
package app.home.loader;

import android.view.KeyEvent;
import android.view.View;

import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity;

import util.ViewFinder;

/** Listener de tecla da tela de plataforma */
public final class PlatformKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        int terminator = PlatformContentActivity.FILTER_NONE;
        if (event.getAction() == 0 && ViewFinder.isSelectKey(keyCode)) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(v);
            ViewFinder.showKeyboard(v);
            return true;
        }
        return false;
    }
}
