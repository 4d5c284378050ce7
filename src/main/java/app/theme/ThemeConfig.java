/*
 * Reads a boolean flag, three integer values and the display density from the given Context once,
 * at construction, and exposes them as final fields that never change afterward.
 */
package app.theme;

import android.content.Context;

import com.bumptech.glide.d_2;

public final class ThemeConfig {
    /**
     * Math.round of 5.1000000000000005 gives 5, so this constant is 5.
     */
    public static final int ROUNDED_FACTOR = (int) Math.round(5.1000000000000005);
    public final boolean enabled;
    public final int attrValue1;
    public final int attrValue2;
    public final int attrValue3;
    public final float density;

    public ThemeConfig(Context context) {
        this.enabled = d_2.M(context, 2130969003, false);
        this.attrValue1 = io.sentry.config.a_2.y(context, 2130969002, 0);
        this.attrValue2 = io.sentry.config.a_2.y(context, 2130969001, 0);
        this.attrValue3 = io.sentry.config.a_2.y(context, 2130968874, 0);
        // Density comes from the context's display metrics when the object is built, so the stored
        // value does not follow later metric changes.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
