package app.home;

import android.util.Log;
import android.widget.ImageView;

import app.auth.SectionType;
import internal.Intrinsics;
import loading.LoadError;
import view.target.ImageTarget;

public final class HomeIconBinder {
   public final SectionType key;
   public final ImageView imageView;

   public HomeIconBinder(SectionType key, ImageView imageView) {
      this.key = key;
      this.imageView = imageView;
   }

   /**
    * A failure is only logged; the icon is left as it is.
    */
   public final void onFailure(LoadError error, ImageTarget target) {
      Intrinsics.checkNotNullParameter(target, "target");
      String queryKey = this.key.queryKey;
      // The error may be null, in which case the log line ends in "null".
      String msg = error != null ? error.getMessage() : null;
      Log.w("HomeIconBinder", "falha " + queryKey + ": " + msg);
   }
}
