/*
 * Server URL, username and password held together, compared and hashed on all three. getBaseUrl
 * returns the server URL.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLog;

public final class ParsedPlaylistCredentials {

   public final String serverUrl;
   public final String username;
   public final String password;


   /**
    * Only username and password are checked for null here; serverUrl is stored as given.
    */
   public ParsedPlaylistCredentials(String serverUrl, String username, String password) {
      Intrinsics.checkNotNullParameter(username, "username");
      Intrinsics.checkNotNullParameter(password, "password");
      this.serverUrl = serverUrl;
      this.username = username;
      this.password = password;
   }


   /**
    * The server URL, which is the base of every player_api.php request.
    */
   public final String getBaseUrl() {
      return this.serverUrl;
   }


   @Override
   public final boolean equals(Object other) {
      // Compares serverUrl, then username, then password with null-aware Intrinsics.areEqual, and
      // stops at the first field that differs.
      return this == other?true:(!(other instanceof ParsedPlaylistCredentials)?false:(!Intrinsics.areEqual(this.serverUrl, ((ParsedPlaylistCredentials)other).serverUrl)?false:(!Intrinsics.areEqual(this.username, ((ParsedPlaylistCredentials)other).username)?false:Intrinsics.areEqual(this.password, ((ParsedPlaylistCredentials)other).password))));
   }


   @Override
   public final int hashCode() {
      return AppLog.mixHash(this.serverUrl.hashCode() * 31, 31, this.username) + this.password.hashCode();
   }


   @Override
   public final String toString() {
      StringBuilder var10000 = new StringBuilder("ParsedPlaylistCredentials(serverUrl=");
      var10000.append(this.serverUrl);
      var10000.append(", username=");
      var10000.append(this.username);
      var10000.append(", password=");
      return AppLog.appendWithSuffix(var10000, this.password, ")");
   }
}
