/*
 * Logs a warning naming the section's apiKey when loading its icon fails. The image view is held
 * here but not touched.
 */
package app.home;

import android.util.Log;
import android.widget.ImageView;

import app.auth.SectionType;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public final class HomeIconBinder {
   public final SectionType key;
   public final ImageView imageView;

   public HomeIconBinder(SectionType key, ImageView imageView) {
      this.key = key;
      this.imageView = imageView;
   }

   public final void onFailure(GlideException error, Target target) {
      Intrinsics.checkNotNullParameter(target, "target");
      String queryKey = this.key.apiKey;
      // A null error logs the word null in place of a message.
      String msg = error != null ? error.getMessage() : null;
      Log.w("HomeIconBinder", "falha " + queryKey + ": " + msg);
   }
}
