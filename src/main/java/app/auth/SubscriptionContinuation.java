/*
 * Suspension frame for PlaylistAuthenticator.authenticatePlaylist that holds the authenticator,
 * the username, server URL and password, the parsed credentials and four untyped slots between
 * suspensions. On resume it stores the result, sets the sign bit of resultState and calls
 * authenticatePlaylist again with this frame and null for the seven other arguments.
 */
package app.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SubscriptionContinuation extends ContinuationImpl {

   public Object result;
   public int resultState;
   public final PlaylistAuthenticator owner;
   public PlaylistAuthenticator authenticator;
   public Object first;
   public String username;
   public Object second;
   public String serverUrl;
   public String password;
   public Object third;
   public ParsedPlaylistCredentials credentials;
   public Object fourth;


   public SubscriptionContinuation(PlaylistAuthenticator owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }


   @Override
   public final Object invokeSuspend(Object arg) {
      this.result = arg;
      this.resultState |= Integer.MIN_VALUE;
      return this.owner.authenticatePlaylist(null, null, null, null, null, null, null, this);
   }
}
