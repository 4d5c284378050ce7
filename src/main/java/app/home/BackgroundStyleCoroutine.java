/*
 * Applies a home button style once the host activity is confirmed alive. It hands the host's
 * container list and the style to the host's callback. Then, if the host holds a backdrop view, it
 * paints that view with a vertical gradient tinted by the style's color. Each launch gets its own
 * copy through create, and the body finishes in one step without suspending.
 */
package app.home;

import android.graphics.Color;
import android.view.View;

import com.pelmedor.app.iptv.data.HomeButtonStyle;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class BackgroundStyleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeRefreshObserver2 host;
    public final HomeButtonStyle style;

    /**
     * Arity 2 matches the (scope, continuation) pair that invoke receives.
     */
    public BackgroundStyleCoroutine(HomeRefreshObserver2 host, HomeButtonStyle style, Continuation continuation) {
        super(2, continuation);
        this.host = host;
        this.style = style;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BackgroundStyleCoroutine(this.host, this.style, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh copy bound to the caller's continuation and runs its body
        // directly; because the body never suspends, Unit is returned as the result.
        BackgroundStyleCoroutine coroutine = (BackgroundStyleCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        HomeRefreshObserver2 host = this.host;
        // The views of a finishing or destroyed activity must not be touched, so the style is
        // dropped here.
        if (host.activity.isFinishing() || this.host.activity.isDestroyed()) {
            return Unit.INSTANCE;
        }
        Function2 function2 = (Function2) host.callback;
        List list = (List) host.containers;
        HomeButtonStyle style = this.style;
        function2.invoke(list, style);
        View backdrop = (View) host.extra;
        Intrinsics.checkNotNullParameter(style, "style");
        if (backdrop != null) {
            // A style whose toColorInt gives null falls back to the fixed default color below.
            Integer color = style.toColorInt();
            int baseColor;
            if (color != null) {
                baseColor = color;
            } else {
                baseColor = Color.parseColor("#E50914");
            }
            // The base color keeps its RGB but gets alpha 179 of 255, about 70% opaque; e.g. red
            // 0x11, green 0x22, blue 0x33 becomes argb(179, 0x11, 0x22, 0x33).
            int argb = Color.argb(179, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
            // The drawable paints from bottom to top, so the tinted color sits at the bottom edge,
            // turns to black at alpha 230 by 28% of the height, and fades to fully transparent at
            // the top.
            backdrop.setBackground(new GradientBackgroundDrawable(new int[]{argb, Color.argb(230, 0, 0, 0), 0}, new float[]{0.0f, 0.28f, 1.0f}));
        }

        return Unit.INSTANCE;
    }

}
