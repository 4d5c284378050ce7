/*
 * Deferred action that gives a view a state-dependent background, which HomeButtonStyler builds
 * from a drawable and an optional color. Kind 0 is the only case, and any other value takes the
 * same branch.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import kotlin.jvm.functions.Function0;
import com.pelmedor.app.iptv.model.Category;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class StyledActionRunner extends Lambda implements Function0 {

    public final int kind;

    public final Object first;

    public final Object second;
    public final Object third;

    /**
     * first must be a View, second a Drawable and third an Integer or null, or the casts in invoke
     * fail inside its try.
     */
    public StyledActionRunner(Object first, Object second, Object third, int kind) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            default:
                try {
                    View view = (View) this.first;
                    view.setBackground(HomeButtonStyler.buildStateBackground(view, (Drawable) this.second, (Integer) this.third));
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    return Log.w("HomeBtnStyle", "applyStyled falhou: " + th.getMessage());
                }
        }
    }
}
