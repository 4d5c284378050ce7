/*
 * Button look made of an opacity percentage and an optional hex color text. toColorInt merges the
 * two into one ARGB int, or returns null when no color comes out of the text. DEFAULT is 100
 * percent with no color.
 */
package app.auth;

import android.graphics.Color;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class HomeButtonStyle {

   /**
    * Shared default with full opacity and no color text.
    */
   public static final HomeButtonStyle DEFAULT = new HomeButtonStyle(100, (String)null);
   public final int opacityPercent;
   public final String colorHex;


   public HomeButtonStyle(int opacityPercent, String colorHex) {
      this.opacityPercent = opacityPercent;
      this.colorHex = colorHex;
   }


   /**
    * Any alpha in the parsed color is dropped and only its red, green and blue are kept. The alpha
    * always comes from opacityPercent.
    */
   public final Integer toColorInt() {
      Integer parsedColor = com.bumptech.glide.c_2.F(this.colorHex);
      if(parsedColor != null) {
         int color = parsedColor.intValue();
         // Opacity percent scaled to an alpha channel value
         int alpha = RangesKt.coerceIn((int)(com.bumptech.glide.c_2.D(Integer.valueOf(this.opacityPercent)) / 100.0F * 255.0F), 0, 255);
         int r = Color.red(color);
         int g = Color.green(color);
         int b = Color.blue(color);
         return Integer.valueOf(Color.argb(alpha, r, g, b));
      }

      return null;
   }


   @Override
   public final boolean equals(Object other) {
      return this == other?true:(!(other instanceof HomeButtonStyle)?false:(this.opacityPercent != ((HomeButtonStyle)other).opacityPercent?false:Intrinsics.areEqual(this.colorHex, ((HomeButtonStyle)other).colorHex)));
   }


   @Override
   public final int hashCode() {
      // A null colorHex contributes 0, so the hash of DEFAULT is 100*31 = 3100.
      int var1 = this.opacityPercent * 31;
      String var2 = this.colorHex;
      int var10000 = var1 + (var2 == null?0:var2.hashCode());
      return var10000;
   }


   @Override
   public final String toString() {
      StringBuilder var10000 = new StringBuilder("HomeButtonStyle(opacityPercent=");
      var10000.append(this.opacityPercent);
      var10000.append(", colorHex=");
      var10000.append(this.colorHex);
      var10000.append(")");
      return var10000.toString();
   }
}
