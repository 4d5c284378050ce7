/*
 * Holds a demo-mode flag and a demo app version string, compared and hashed by both. The static
 * block sets DEFAULT_VERSION to 0.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLog;

public final class DemoModeConfig {

   public static final int DEFAULT_VERSION;
   public final boolean enabled;
   public final String demoAppVersion;

   static {
      DEFAULT_VERSION = 0;
      new DemoModeConfig(false, "");
   }


   /**
    * demoAppVersion must be non-null, and the constructor throws otherwise. The flag and the
    * version are stored independently, so a disabled config can still carry a version.
    */
   public DemoModeConfig(boolean enabled, String demoAppVersion) {
      Intrinsics.checkNotNullParameter(demoAppVersion, "demoAppVersion");
      this.enabled = enabled;
      this.demoAppVersion = demoAppVersion;
   }


   @Override
   public final boolean equals(Object other) {
      return this == other?true:(!(other instanceof DemoModeConfig)?false:(this.enabled != ((DemoModeConfig)other).enabled?false:Intrinsics.areEqual(this.demoAppVersion, ((DemoModeConfig)other).demoAppVersion)));
   }


   @Override
   public final int hashCode() {
      // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so this matches
      // a standard combined hash of the two fields.
      return (this.enabled?1231:1237) * 31 + this.demoAppVersion.hashCode();
   }


   @Override
   public final String toString() {
      StringBuilder var10000 = new StringBuilder("DemoModeConfig(enabled=");
      var10000.append(this.enabled);
      var10000.append(", demoAppVersion=");
      return AppLog.appendWithSuffix(var10000, this.demoAppVersion, ")");
   }
}
