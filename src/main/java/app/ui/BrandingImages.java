package app.ui;

import adapters.PosterAdapter;

import caching.CachePolicy;

import scaling.ScaleStrategy;
import scaling.ScaleTransformation;

import transition.TransitionFactory;

import runtime.ArgChecks;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import logging.AppLog;

import app.tls.SearchKeyListener;

/**
 * Loads logo and background images into ImageViews. A finishing or destroyed Activity is skipped,
 * and load failures are logged, not thrown.
 */
public final class BrandingImages {
    public static void loadLogo(Context context, ImageView imageView, byte[] imageBytes, boolean animate) {
        ArgChecks.requireParameter(context, "context");
        ArgChecks.requireParameter(imageView, "view");
        // Null bytes leave the view's current image untouched.
        if (imageBytes == null) {
            return;
        }
        // A Context that is not an Activity always proceeds; an Activity proceeds only if it is
        // neither finishing nor destroyed.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null || (!activity.isFinishing() && !activity.isDestroyed())) {
            try {
                PosterAdapter targetSize = getTargetSize(imageView);
                int intValue = ((Number) targetSize.first).intValue();
                int intValue2 = ((Number) targetSize.second).intValue();
                com.bumptech.glide.n_2 request = (com.bumptech.glide.n_2) com.bumptech.glide.b_2.b(context).c(context).p(imageBytes).m(intValue, intValue2);
                ScaleStrategy strategy = ScaleStrategy.DEFAULT;
                request.getClass();
                com.bumptech.glide.n_2 withOption = (com.bumptech.glide.n_2) request.r(ScaleStrategy.OPTION, strategy);
                withOption.getClass();
                com.bumptech.glide.n_2 transformed = (com.bumptech.glide.n_2) withOption.p(ScaleStrategy.FOR_TRANSFORM, new ScaleTransformation(), true);
                if (animate) {
                    transformed.L(TransitionFactory.create());
                }
                transformed.G(imageView);
            } catch (Throwable th) {
                AppLog.logError("logo: ", th.getMessage(), "BrandingImages");
            }
        }
    }

    /**
     * Size comes from the measured view, then from positive layout params, then from a floor of 48
     * dp but never under 48 px. Density 2.0 gives 96 px; density 0.75 gives 36, raised to 48.
     * MATCH_PARENT and WRAP_CONTENT are negative, so they fall through to the floor.
     */
    public static PosterAdapter getTargetSize(ImageView imageView) {
        float density = imageView.getResources().getDisplayMetrics().density;
        int scaledSize = (int) (48 * density);
        int minSize = scaledSize >= 48 ? scaledSize : 48;
        int intValue = imageView.getWidth();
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
        return new PosterAdapter(Integer.valueOf(intValue < 1 ? 1 : intValue), Integer.valueOf(intValue2 < 1 ? 1 : intValue2));
    }

    /**
     * An unmeasured view takes the screen size, and each side is clamped to 1..screen size. A 3000
     * px width on a 1080 px screen becomes 1080.
     */
    public static PosterAdapter getViewSize(ImageView imageView) {
        DisplayMetrics displayMetrics = imageView.getResources().getDisplayMetrics();
        int intValue = imageView.getWidth();
        if (intValue <= 0) {
            intValue = displayMetrics.widthPixels;
        }
        int intValue2 = imageView.getHeight();
        if (intValue2 <= 0) {
            intValue2 = displayMetrics.heightPixels;
        }
        Integer width = Integer.valueOf(SearchKeyListener.clamp(intValue, 1, displayMetrics.widthPixels >= 1 ? displayMetrics.widthPixels : 1));
        Integer height = Integer.valueOf(SearchKeyListener.clamp(intValue2, 1, displayMetrics.heightPixels >= 1 ? displayMetrics.heightPixels : 1));
        return new PosterAdapter(width, height);
    }

    public static void loadBackground(Context context, ImageView imageView, byte[] imageBytes, boolean animate) {
        ArgChecks.requireParameter(context, "context");
        ArgChecks.requireParameter(imageView, "view");
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null || (!activity.isFinishing() && !activity.isDestroyed())) {
            try {
                // An empty array counts as missing, so the bundled resource loads in its place.
                if (imageBytes != null && imageBytes.length == 0) {
                    imageBytes = null;
                }
                PosterAdapter viewSize = getViewSize(imageView);
                int intValue = ((Number) viewSize.first).intValue();
                int intValue2 = ((Number) viewSize.second).intValue();
                // The same resource serves as source fallback, placeholder and error image.
                com.bumptech.glide.n_2 request = (com.bumptech.glide.n_2) ((com.bumptech.glide.n_2) ((com.bumptech.glide.n_2) com.bumptech.glide.b_2.b(context).c(context).n(imageBytes == null ? Integer.valueOf(2131230865) : (Object) imageBytes).n(2131230865)).g(2131230865)).m(intValue, intValue2);
                ScaleStrategy strategy = ScaleStrategy.DEFAULT;
                request.getClass();
                com.bumptech.glide.n_2 centerCropped = (com.bumptech.glide.n_2) ((com.bumptech.glide.n_2) ((com.bumptech.glide.n_2) request.r(ScaleStrategy.OPTION, strategy)).f(CachePolicy.DEFAULT_POLICY)).b();
                ArgChecks.requireValue(centerCropped, "centerCrop(...)");
                if (animate) {
                    centerCropped.L(TransitionFactory.create());
                }
                centerCropped.G(imageView);
            } catch (Throwable th) {
                AppLog.logError("background: ", th.getMessage(), "BrandingImages");
                // The fallback has its own try so a second failure is also swallowed.
                try {
                    imageView.setImageResource(2131230865);
                } catch (Throwable unused) {
                }
            }
        }
    }
}
