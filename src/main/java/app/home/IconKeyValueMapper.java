/*
 * Maps a SectionType to a string that pairs its apiKey with a value from HomeIconsConfig, where
 * mode decides which value is used.
 */
package app.home;

import app.auth.HomeIconsConfig;
import app.auth.SectionType;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IconKeyValueMapper extends Lambda implements Function1 {
   public final HomeIconsConfig source;
   /**
    * Fixed at construction. Only 0 is treated differently from every other value.
    */
   public final int mode;

   public IconKeyValueMapper(HomeIconsConfig source, int mode) {
      super(1);
      this.mode = mode;
      this.source = source;
   }

   // mode 0 pairs each key with its label, any other mode with its icon
   @Override
   public final Object invoke(Object value) {
      String entry;
      switch(this.mode) {
      case 0:
         SectionType key = (SectionType)value;
         Intrinsics.checkNotNullParameter(key, "key");
         String label = this.source.labelFor(key);
         // A missing value becomes empty: apiKey movies with no label yields movies=, and with
         // label Films yields movies=Films.
         String labelText = label == null ? "" : label;
         entry = key.apiKey + "=" + labelText;
         break;
      default:
         key = (SectionType)value;
         Intrinsics.checkNotNullParameter(key, "key");
         String icon = this.source.iconFor(key);
         String iconText = icon == null ? "" : icon;
         entry = key.apiKey + "=" + iconText;
      }

      return entry;
   }
}
