/*
 * Icon scale kept as a percentage, with DEFAULT at 100, compared and hashed by that single int.
 */
package app.auth;

import util.LogUtil;

public final class HomeIconSize {

   public static final HomeIconSize DEFAULT = new HomeIconSize(100);
   public final int percent;


   public HomeIconSize(int percent) {
      this.percent = percent;
   }


   @Override
   public final boolean equals(Object other) {
      // True for the same reference or for any HomeIconSize with the same percent. Other types and
      // null give false.
      boolean var2;
      if(this != other) {
         label26: {
            if(other instanceof HomeIconSize) {
               HomeIconSize var3 = (HomeIconSize)other;
               if(this.percent == var3.percent) {
                  var2 = true;
                  break label26;
               }
            }

            var2 = false;
         }
      } else {
         var2 = true;
      }

      return var2;
   }


   @Override
   public final int hashCode() {
      // Integer.hashCode returns the value itself, so the hash equals percent.
      return Integer.hashCode(this.percent);
   }


   @Override
   public final String toString() {
      StringBuilder var10000 = new StringBuilder("HomeIconSize(percent=");
      return LogUtil.appendWithSuffix(var10000, this.percent, ")");
   }
}
