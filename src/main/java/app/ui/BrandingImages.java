/*
 * Loads logo and background images from raw bytes into ImageViews through Glide, sizing each
 * request from the view's current or planned dimensions. Both loaders skip work when the context
 * is an Activity that is finishing or destroyed, and catch any failure so image loading never
 * throws to the caller. The logo is fit inside a density-scaled minimum box. The background is
 * center-cropped to a size no larger than the screen and falls back to a bundled default drawable.
 */
package app.ui;

import com.pelmedor.app.R;
import android.util.Pair;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import logging.AppLog;


public final class BrandingImages {
    /**
     * Null bytes return immediately with no request. A non-Activity context, such as an
     * application context, always proceeds because there is no lifecycle to check.
     */
    public static void loadLogo(Context context, ImageView imageView, byte[] imageBytes, boolean animate) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(imageView, "view");
        if (imageBytes == null) {
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null || (!activity.isFinishing() && !activity.isDestroyed())) {
            try {
                // Overriding with the computed size makes Glide decode at the target size instead
                // of the view's measured size, which may still be zero before layout.
                Pair targetSize = getTargetSize(imageView);
                int intValue = ((Number) targetSize.first).intValue();
                int intValue2 = ((Number) targetSize.second).intValue();
                RequestBuilder<Drawable> request = Glide.with(context).load(imageBytes).override(intValue, intValue2);
                DownsampleStrategy strategy = DownsampleStrategy.DEFAULT;
                RequestBuilder<Drawable> withOption = request.downsample(strategy);
                // fitCenter keeps the whole logo visible inside the requested box and preserves
                // its aspect ratio.
                RequestBuilder<Drawable> transformed = withOption.fitCenter();
                if (animate) {
                    transformed.transition(DrawableTransitionOptions.withCrossFade());
                }
                transformed.into(imageView);
            } catch (Throwable th) {
                AppLog.logError("logo: ", th.getMessage(), "BrandingImages");
            }
        }
    }

    /**
     * Returns width and height in pixels. Each dimension uses the measured size if positive, else
     * the layout-param size if positive, else a 48dp minimum. For example, density 2.0 gives a
     * minimum of 96, while density 0.75 gives 36, which is raised to the floor of 48.
     */
    public static Pair getTargetSize(ImageView imageView) {
        float density = imageView.getResources().getDisplayMetrics().density;
        int scaledSize = (int) (48 * density);
        int minSize = scaledSize >= 48 ? scaledSize : 48;
        int intValue = imageView.getWidth();
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are non-positive, so they also fall through to
        // the minimum.
        if (intValue <= 0) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            intValue = layoutParams != null ? layoutParams.width : -1;
            if (intValue <= 0) {
                intValue = minSize;
            }
        }
        int intValue2 = imageView.getHeight();
        if (intValue2 <= 0) {
            ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
            intValue2 = layoutParams2 != null ? layoutParams2.height : -1;
            if (intValue2 <= 0) {
                intValue2 = minSize;
            }
        }
        return new Pair(Integer.valueOf(intValue < 1 ? 1 : intValue), Integer.valueOf(intValue2 < 1 ? 1 : intValue2));
    }

    /**
     * Returns the view's measured size, using the screen size for any unmeasured dimension,
     * clamped to the range 1 to the screen size. For example, a 3000-pixel-wide view on a
     * 1920-pixel screen becomes 1920.
     */
    public static Pair getViewSize(ImageView imageView) {
        DisplayMetrics displayMetrics = imageView.getResources().getDisplayMetrics();
        int intValue = imageView.getWidth();
        if (intValue <= 0) {
            intValue = displayMetrics.widthPixels;
        }
        int intValue2 = imageView.getHeight();
        if (intValue2 <= 0) {
            intValue2 = displayMetrics.heightPixels;
        }
        // The upper bound is forced to at least 1 so that coerceIn never gets a maximum below its
        // minimum of 1.
        Integer width = Integer.valueOf(RangesKt.coerceIn(intValue, 1, displayMetrics.widthPixels >= 1 ? displayMetrics.widthPixels : 1));
        Integer height = Integer.valueOf(RangesKt.coerceIn(intValue2, 1, displayMetrics.heightPixels >= 1 ? displayMetrics.heightPixels : 1));
        return new Pair(width, height);
    }

    /**
     * Unlike the logo loader, this still issues a request when the bytes are null, so the view
     * always ends up with some background.
     */
    public static void loadBackground(Context context, ImageView imageView, byte[] imageBytes, boolean animate) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(imageView, "view");
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null || (!activity.isFinishing() && !activity.isDestroyed())) {
            try {
                // An empty array is treated like null so that the default drawable is loaded
                // instead of an undecodable byte array.
                if (imageBytes != null && imageBytes.length == 0) {
                    imageBytes = null;
                }
                Pair viewSize = getViewSize(imageView);
                int intValue = ((Number) viewSize.first).intValue();
                int intValue2 = ((Number) viewSize.second).intValue();
                // The same default drawable serves as the load source, the placeholder and the
                // error image, so the view is never left blank.
                RequestBuilder<Drawable> request = Glide.with(context).load(imageBytes == null ? Integer.valueOf(R.drawable.bg_default) : (Object) imageBytes).placeholder(R.drawable.bg_default).error(R.drawable.bg_default).override(intValue, intValue2);
                DownsampleStrategy strategy = DownsampleStrategy.DEFAULT;
                // centerCrop fills the whole view and crops any overflow, which suits a full-bleed
                // background.
                RequestBuilder<Drawable> centerCropped = request.downsample(strategy).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop();
                Intrinsics.checkNotNullExpressionValue(centerCropped, "centerCrop(...)");
                if (animate) {
                    centerCropped.transition(DrawableTransitionOptions.withCrossFade());
                }
                centerCropped.into(imageView);
            } catch (Throwable th) {
                // If even building the request fails, the default is set directly. Any error from
                // that fallback is swallowed so this method never throws.
                AppLog.logError("background: ", th.getMessage(), "BrandingImages");
                try {
                    imageView.setImageResource(R.drawable.bg_default);
                } catch (Throwable unused) {
                }
            }
        }
    }
}
