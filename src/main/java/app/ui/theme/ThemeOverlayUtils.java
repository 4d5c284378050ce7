/*
 * Reads a theme overlay id from a view's style attributes and, when one is set, returns a new e
 * built from the context and that id. On top of it, it applies whichever theme attribute is
 * present, android:theme first. The original context is returned unchanged when no overlay is set,
 * or when the context is already an e whose field a equals the overlay id.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import k.e;

public abstract class ThemeOverlayUtils {

    public static final int[] themeAttrs = new int[]{android.R.attr.theme, 2130969746};

    public static final int[] overlayAttrs = new int[]{2130969357};

    public static Context wrapWithThemeOverlay(
            Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(set, overlayAttrs, defStyleAttr, defStyleRes);
        // Resources.ID_NULL (0) here means no overlay attribute was found, which leads to
        // returning the context unchanged.
        int themeOverlayId = a.getResourceId(0, Resources.ID_NULL);
        a.recycle();

        boolean alreadyApplied =
                (context instanceof e)
                        && ((e) context).a == themeOverlayId;

        e wrapped;
        if ((themeOverlayId != Resources.ID_NULL) && !alreadyApplied) {
            wrapped = new e(context, themeOverlayId);
        } else {
            return context;
        }

        // The theme attributes are read from the original context, not the wrapped one
        a = context.obtainStyledAttributes(set, themeAttrs);
        int androidThemeId = a.getResourceId(0, Resources.ID_NULL);
        int appThemeId = a.getResourceId(1, Resources.ID_NULL);
        a.recycle();

        // android:theme takes precedence over the second attribute. If both are ID_NULL, no style
        // is applied and the wrapped context is returned as it is. The true argument to applyStyle
        // forces the style's values to override those already in the theme.
        int themeId = (androidThemeId != Resources.ID_NULL) ? androidThemeId : appThemeId;
        if (themeId != Resources.ID_NULL) {

            wrapped.getTheme().applyStyle(themeId, true);
        }

        return wrapped;
    }
}
