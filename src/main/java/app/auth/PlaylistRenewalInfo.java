/*
 * Identifies a user, a playlist and a server, with an optional payment link and contact text.
 * hasPaymentLink reports whether the link holds any non-whitespace text. Equality and hashing use
 * all five fields.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLog;
import kotlin.text.StringsKt;

public final class PlaylistRenewalInfo {

   public final String userId;
   public final String playlistId;
   public final String serverName;
   public final String paymentLink;
   public final String contactUs;


   /**
    * userId, playlistId and serverName must be non-null, and the constructor throws otherwise;
    * paymentLink and contactUs may be null.
    */
   public PlaylistRenewalInfo(String userId, String playlistId, String serverName, String paymentLink, String contactUs) {
      Intrinsics.checkNotNullParameter(userId, "userId");
      Intrinsics.checkNotNullParameter(playlistId, "playlistId");
      Intrinsics.checkNotNullParameter(serverName, "serverName");
      this.userId = userId;
      this.playlistId = playlistId;
      this.serverName = serverName;
      this.paymentLink = paymentLink;
      this.contactUs = contactUs;
   }


   /**
    * True only when paymentLink is non-null and has at least one non-whitespace character. Null,
    * "" or "   " give false.
    */
   public final boolean hasPaymentLink() {
      boolean missing;
      if(this.paymentLink != null && !StringsKt.isBlank(this.paymentLink)) {
         missing = false;
      } else {
         missing = true;
      }

      // XOR with true negates the flag, turning missing into present.
      return missing ^ true;
   }


   @Override
   public final boolean equals(Object other) {
      // Fields are compared in declaration order; Intrinsics.areEqual treats two nulls in the
      // optional fields as equal.
      return this == other?true:(!(other instanceof PlaylistRenewalInfo)?false:(!Intrinsics.areEqual(this.userId, ((PlaylistRenewalInfo)other).userId)?false:(!Intrinsics.areEqual(this.playlistId, ((PlaylistRenewalInfo)other).playlistId)?false:(!Intrinsics.areEqual(this.serverName, ((PlaylistRenewalInfo)other).serverName)?false:(!Intrinsics.areEqual(this.paymentLink, ((PlaylistRenewalInfo)other).paymentLink)?false:Intrinsics.areEqual(this.contactUs, ((PlaylistRenewalInfo)other).contactUs))))));
   }


   @Override
   public final int hashCode() {
      // paymentLink and contactUs each contribute 0 when null, so two objects differing only in
      // which optional field is null can still collide.
      int var1 = (AppLog.mixHash(AppLog.mixHash(this.userId.hashCode() * 31, 31, this.playlistId), 31, this.serverName) + (this.paymentLink == null?0:this.paymentLink.hashCode())) * 31;
      String var2 = this.contactUs;
      int var10000 = var1 + (var2 == null?0:var2.hashCode());
      return var10000;
   }


   @Override
   public final String toString() {
      StringBuilder var10000 = new StringBuilder("PlaylistRenewalInfo(userId=");
      var10000.append(this.userId);
      var10000.append(", playlistId=");
      var10000.append(this.playlistId);
      var10000.append(", serverName=");
      var10000.append(this.serverName);
      var10000.append(", paymentLink=");
      // A null paymentLink is appended as the text null, because StringBuilder.append does that
      // for a null String.
      var10000.append(this.paymentLink);
      var10000.append(", contactUs=");
      return AppLog.appendWithSuffix(var10000, this.contactUs, ")");
   }
}
