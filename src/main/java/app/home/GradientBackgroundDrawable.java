/*
 * Draws a vertical linear gradient that fills its bounds, running from the first color at the
 * bottom edge to the last color at the top, with the given stop positions. The shader is cached on
 * the paint and rebuilt inside draw only when the bounds' size or top change. Alpha and color
 * filter go straight to that paint.
 */
package app.home;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class GradientBackgroundDrawable extends Drawable {

    public final int[] colors;

    /**
     * Stop offsets run from 0 at the bottom to 1 at the top; LinearGradient rejects an array whose
     * length differs from colors.
     */
    public final float[] positions;
    public final Paint paint;

    public int cachedWidth;

    public int cachedHeight;

    private int cachedTop;

    public GradientBackgroundDrawable(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
        this.paint = new Paint(1);
        // Starting at -1 means the first draw with a real size misses the cache and builds the
        // shader.
        this.cachedWidth = -1;
        this.cachedHeight = -1;
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Rect bounds = getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
        // Empty bounds draw nothing and leave the cache as it is.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        // The shader is rebuilt only when width, height or vertical position changes.
        if (bounds.width() != this.cachedWidth || bounds.height() != this.cachedHeight || bounds.top != this.cachedTop) {
            this.cachedWidth = bounds.width();
            this.cachedHeight = bounds.height();
            this.cachedTop = bounds.top;
            // Both points share left, so the gradient is purely vertical and horizontal moves need
            // no rebuild; CLAMP extends the end colors beyond the two points.
            this.paint.setShader(new LinearGradient(bounds.left, bounds.bottom, bounds.left, bounds.top, this.colors, this.positions, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(bounds, this.paint);
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final void setAlpha(int i) {
        // invalidateSelf asks the drawable's callback for a redraw so the new alpha shows.
        this.paint.setAlpha(i);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
