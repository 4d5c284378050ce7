/*
 * Suspension frame for PlaylistAuthenticator.handleAuthFailure that holds the authenticator, a
 * SessionStore and the playlist URL between suspensions.
 */
package app.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PlaylistContinuation extends ContinuationImpl {

   public Object result;
   public int resultState;
   public final PlaylistAuthenticator owner;
   public PlaylistAuthenticator authenticator;
   public SessionStore syncState;
   public String playlistUrl;


   public PlaylistContinuation(PlaylistAuthenticator owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }


   @Override
   public final Object invokeSuspend(Object arg) {
      this.result = arg;
      // Sets the sign bit of resultState and leaves its lower bits, then calls handleAuthFailure
      // again with this frame and null for the other three arguments.
      this.resultState |= Integer.MIN_VALUE;
      return this.owner.handleAuthFailure(null, null, null, this);
   }
}
