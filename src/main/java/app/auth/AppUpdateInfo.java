/*
 * Immutable pair of an app version string and an APK download URL, with value-based equality,
 * hashing and a readable string form.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateInfo {

   public final String appVersion;
   public final String apkUrl;


   /**
    * Throws if either argument is null, so equals and hashCode below can use both fields without
    * null checks.
    */
   public AppUpdateInfo(String appVersion, String apkUrl) {
      Intrinsics.checkNotNullParameter(appVersion, "appVersion");
      Intrinsics.checkNotNullParameter(apkUrl, "apkUrl");
      this.appVersion = appVersion;
      this.apkUrl = apkUrl;
   }


   @Override
   public final boolean equals(Object other) {
      return this == other?true:(!(other instanceof AppUpdateInfo)?false:(!Intrinsics.areEqual(this.appVersion, ((AppUpdateInfo)other).appVersion)?false:Intrinsics.areEqual(this.apkUrl, ((AppUpdateInfo)other).apkUrl)));
   }


   @Override
   public final int hashCode() {
      // Combines the two field hashes with the usual multiplier of 31, so objects that are equal
      // by equals also hash alike.
      return this.appVersion.hashCode() * 31 + this.apkUrl.hashCode();
   }


   @Override
   public final String toString() {
      StringBuilder var10000 = new StringBuilder("AppUpdateInfo(appVersion=");
      var10000.append(this.appVersion);
      var10000.append(", apkUrl=");
      var10000.append(this.apkUrl);
      var10000.append(")");
      return var10000.toString();
   }
}
