/*
 * Playlist entry with an id, a display name, a URL and a protection marker kept as text. All four
 * are non-null and all four take part in equality and hashing.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLog;

public final class GuimPlaylistUrl {

   public final String id;
   public final String name;
   public final String url;
   /**
    * A String, not a boolean, so equals compares it as text; two values that differ only in
    * spelling or case are unequal.
    */
   public final String isProtected;


   /**
    * Rejects null for each of the four fields, so hashCode and equals need no null guards.
    */
   public GuimPlaylistUrl(String id, String name, String url, String isProtected) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(isProtected, "isProtected");
      this.id = id;
      this.name = name;
      this.url = url;
      this.isProtected = isProtected;
   }


   @Override
   public final boolean equals(Object other) {
      return this == other?true:(!(other instanceof GuimPlaylistUrl)?false:(!Intrinsics.areEqual(this.id, ((GuimPlaylistUrl)other).id)?false:(!Intrinsics.areEqual(this.name, ((GuimPlaylistUrl)other).name)?false:(!Intrinsics.areEqual(this.url, ((GuimPlaylistUrl)other).url)?false:Intrinsics.areEqual(this.isProtected, ((GuimPlaylistUrl)other).isProtected)))));
   }


   @Override
   public final int hashCode() {
      return AppLog.mixHash(AppLog.mixHash(this.id.hashCode() * 31, 31, this.name), 31, this.url) + this.isProtected.hashCode();
   }


   @Override
   public final String toString() {
      StringBuilder var10000 = new StringBuilder("GuimPlaylistUrl(id=");
      var10000.append(this.id);
      var10000.append(", name=");
      var10000.append(this.name);
      var10000.append(", url=");
      var10000.append(this.url);
      var10000.append(", isProtected=");
      return AppLog.appendWithSuffix(var10000, this.isProtected, ")");
   }
}
