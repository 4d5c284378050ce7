/*
 * Plan record with the expiry as raw text and as a Date, plus an optional username and package
 * name. isExpired compares the stored Date with the current clock, and equality and hashing use
 * all four fields.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class BlazePlanDetails {

   public final String expiresAtRaw;
   public final Date expiresAt;
   public final String username;
   public final String packageName;


   public BlazePlanDetails(String expiresAtRaw, Date expiresAt, String username, String packageName) {
      this.expiresAtRaw = expiresAtRaw;
      this.expiresAt = expiresAt;
      this.username = username;
      this.packageName = packageName;
   }


   /**
    * Counts as expired only when expiresAt is strictly before now, so a plan ending at this very
    * millisecond is still active. Each call reads the clock again, so two calls can give different
    * answers.
    */
   public final boolean isExpired() {
      Date now = new Date();
      return this.expiresAt.before(now);
   }


   @Override
   public final boolean equals(Object other) {
      return this == other?true:(!(other instanceof BlazePlanDetails)?false:(!Intrinsics.areEqual(this.expiresAtRaw, ((BlazePlanDetails)other).expiresAtRaw)?false:(!Intrinsics.areEqual(this.expiresAt, ((BlazePlanDetails)other).expiresAt)?false:(!Intrinsics.areEqual(this.username, ((BlazePlanDetails)other).username)?false:(!Intrinsics.areEqual(this.packageName, ((BlazePlanDetails)other).packageName)?false:true)))));
   }


   @Override
   public final int hashCode() {
      // username and packageName contribute 0 when null; each partial sum is multiplied by 31
      // before the next field is added.
      int var1 = ((this.expiresAtRaw.hashCode() * 31 + this.expiresAt.hashCode()) * 31 + (this.username == null?0:this.username.hashCode())) * 31;
      String var2 = this.packageName;
      int var10000 = var1 + (var2 == null?0:var2.hashCode());
      return var10000;
   }


   @Override
   public final String toString() {
      StringBuilder var10000 = new StringBuilder("BlazePlanDetails(expiresAtRaw=");
      var10000.append(this.expiresAtRaw);
      var10000.append(", expiresAt=");
      var10000.append(this.expiresAt);
      var10000.append(", username=");
      var10000.append(this.username);
      var10000.append(", packageName=");
      var10000.append(this.packageName);
      var10000.append(")");
      return var10000.toString();
   }
}
