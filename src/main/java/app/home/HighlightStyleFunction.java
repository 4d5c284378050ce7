/*
 * Applies a home button style to a list of views in one of two modes chosen by kind. ROW_HIGHLIGHT
 * rebuilds each view's background from its backup, and APPLY hands each view to
 * HomeButtonStyler.applyStyleRecursive. Both modes derive an optional color and a 0..255 alpha
 * from the style and skip null and duplicate views. Both also catch failures per view, so one bad
 * view does not stop the rest.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import com.pelmedor.app.iptv.data.HomeButtonStyle;

import logging.AppLog;

import kotlin.jvm.functions.Function2;

public final class HighlightStyleFunction extends kotlin.jvm.internal.Lambda implements Function2 {
    /**
     * Shared instances. The first constructor argument is the arity of 2 (views, style) and the
     * second selects the mode.
     */
    public static final HighlightStyleFunction ROW_HIGHLIGHT = new HighlightStyleFunction(2, 0);
    public static final HighlightStyleFunction APPLY = new HighlightStyleFunction(2, 1);
    public final int kind;

    public HighlightStyleFunction(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0 -> {
                List views = (List) obj;
                HomeButtonStyle style = (HomeButtonStyle) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(views, "views");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
                // A null color changes what each mode does. In ROW_HIGHLIGHT it selects the
                // alpha-only path, and with a color the computed alpha goes unused there.
                Integer color = style.toColorInt();
                // The percent is scaled to 0..255 and clamped. A normalized 40 gives (int)(0.4 ×
                // 255) = 102, and any result outside 0..255 is pinned to the nearer end.
                int alpha = kotlin.ranges.RangesKt.coerceIn((int) ((com.pelmedor.app.iptv.data.HomeButtonStyle.Companion.normalizePercent(style.opacityPercent) / 100.0f) * 255), 0, 255);
                // filterNotNull and then distinct mean each view is styled once, even if it is
                // listed twice.
                Iterator it = ((List<View>) kotlin.collections.CollectionsKt.distinct(kotlin.collections.CollectionsKt.filterNotNull(views))).iterator();
                while (it.hasNext()) {
                    View btn = (View) it.next();
                    try {
                        // Views with no backup background are left untouched.
                        Drawable drawableBackupBackground = HomeButtonStyler.backupBackground(btn);
                        if (drawableBackupBackground != null) {
                            if (color != null) {
                                int colorValue = color.intValue();
                                // StateListDrawable uses the first matching state set, so the
                                // highlighted overlays for focused, pressed and selected come
                                // first. The empty set matches any state, so it must be added last
                                // as the plain fallback.
                                StateListDrawable stateListDrawable = new StateListDrawable();
                                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, HomeButtonStyler.createGradientOverlay(colorValue, true));
                                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, HomeButtonStyler.createGradientOverlay(colorValue, true));
                                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, HomeButtonStyler.createGradientOverlay(colorValue, true));
                                stateListDrawable.addState(new int[0], HomeButtonStyler.createGradientOverlay(colorValue, false));
                                btn.setBackground(stateListDrawable);
                            } else {
                                // Without a color, a copy of the backup gets the alpha. mutate
                                // keeps setAlpha from changing other drawables that share its
                                // constant state. If the backup has no constant state, the
                                // background stays as it is.
                                Drawable.ConstantState constantState = drawableBackupBackground.getConstantState();
                                Drawable drawableNewDrawable = constantState != null ? constantState.newDrawable() : null;
                                if (drawableNewDrawable != null && (drawableNewDrawable = drawableNewDrawable.mutate()) != null) {
                                    drawableNewDrawable.setAlpha(alpha);
                                    btn.setBackground(drawableNewDrawable);
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // Logs the message under the HomeBtnStyle tag and moves on to the next
                        // view.
                        AppLog.log("applyRowHighlight falhou: ", th.getMessage(), "HomeBtnStyle");
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default -> {
                List views2 = (List) obj;
                HomeButtonStyle style2 = (HomeButtonStyle) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(views2, "views");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style2, "style");
                Integer color2 = style2.toColorInt();
                int alpha2 = kotlin.ranges.RangesKt.coerceIn((int) ((com.pelmedor.app.iptv.data.HomeButtonStyle.Companion.normalizePercent(style2.opacityPercent) / 100.0f) * 255), 0, 255);
                Iterator it2 = ((List<View>) kotlin.collections.CollectionsKt.distinct(kotlin.collections.CollectionsKt.filterNotNull(views2))).iterator();
                while (it2.hasNext()) {
                    View view = (View) it2.next();
                    try {
                        // The alpha and the possibly null color are passed through unchanged; this
                        // mode does no per-view checks of its own.
                        HomeButtonStyler.applyStyleRecursive(view, color2, alpha2);
                    } catch (Throwable th2) {
                        AppLog.log("apply falhou: ", th2.getMessage(), "HomeBtnStyle");
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
