/*
 * Turns a key press into a click. On key-down of any key code in the given set, it performs a
 * click on the view and consumes the event. The three kinds behave identically.
 */
package app.home;

import android.view.KeyEvent;
import android.view.View;

import java.util.Set;

public final class EnterKeyListener implements android.view.View.OnKeyListener {
    public final int kind;
    public final Set enterKeys;

    public EnterKeyListener(Set set, int kind) {
        this.kind = kind;
        this.enterKeys = set;
    }

    @Override
    public final boolean onKey(View v, int i, KeyEvent keyEvent) {
        switch (kind) {
            case 0 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.enterKeys, "$enterKeys");
                // Action 0 is KeyEvent.ACTION_DOWN, so the click fires once per press and the
                // matching key-up is not consumed. Other actions leave the branch and reach return
                // false, because arrow cases do not fall through.
                if (keyEvent.getAction() == 0) {
                    // The int key code is boxed to Integer for the lookup, so the set must hold
                    // Integer key codes to match.
                    if (this.enterKeys.contains(i)) {
                        // performClick runs the view's OnClickListener, if one is set.
                        v.performClick();
                        return true;
                    }
                    break;
                }
            }
            case 1 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.enterKeys, "$enterKeys");
                if (keyEvent.getAction() == 0) {
                    if (this.enterKeys.contains(i)) {
                        v.performClick();
                        return true;
                    }
                    break;
                }
            }
            default -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.enterKeys, "$enterKeys");
                if (keyEvent.getAction() == 0) {
                    if (this.enterKeys.contains(i)) {
                        v.performClick();
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }
}
