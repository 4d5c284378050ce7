/*
 * Opens a private preferences file for player zoom and defines the fixed list of allowed zoom
 * factors. coerceZoomLevel maps any factor not on that list to 1.0.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PlayerZoomStore {

   public final SharedPreferences prefs;

   /**
    * Six allowed factors from 1.0 to 3.0; coerceZoomLevel accepts a value within 0.001 of any of
    * them.
    */
   public static final List zoomLevels = ArraysKt.asList((Object[])(new Float[]{Float.valueOf(1.0F), Float.valueOf(1.3F), Float.valueOf(1.5F), Float.valueOf(1.7F), Float.valueOf(2.0F), Float.valueOf(3.0F)}));

   public PlayerZoomStore(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Context appContext = context.getApplicationContext();
      // Uses the application context so the store does not keep an Activity alive; mode 0 is
      // MODE_PRIVATE.
      this.prefs = appContext.getSharedPreferences("player_zoom_prefs", 0);
   }

   // Keeps the factor when it matches one of the supported zoom levels, otherwise falls back to 1.0.
   public static float coerceZoomLevel(float factor) {
      List levels = PlayerZoomStore.zoomLevels;
      if(!(levels instanceof Collection) || !levels.isEmpty()) {
         Iterator iterator = levels.iterator();

         while(iterator.hasNext()) {
            // The tolerance absorbs float rounding. The caller's value is returned as is, not
            // replaced by the list entry, so 1.2995 comes back as 1.2995 while 1.25 becomes 1.0.
            if(Math.abs(((Number)iterator.next()).floatValue() - factor) < 0.001F) {
               return factor;
            }
         }
      }

      return 1.0F;
   }
}
