/*
 * Suspension frame for PlaylistExpiryChecker.checkExpiry; besides its own owner it holds the raw
 * URL, a checker and an XtreamAuthResponse between suspensions.
 */
package app.auth;

import com.pelmedor.app.iptv.model.XtreamAuthResponse;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class AuthContinuation extends ContinuationImpl {

   public Object result;
   public int resultState;
   public final PlaylistExpiryChecker owner;
   public String rawUrl;
   public PlaylistExpiryChecker source;
   public XtreamAuthResponse authResponse;


   public AuthContinuation(PlaylistExpiryChecker owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }


   @Override
   public final Object invokeSuspend(Object arg) {
      this.result = arg;
      // Sets the sign bit of resultState and leaves its lower bits as they were, then calls
      // checkExpiry again with this frame and null for the other three arguments.
      this.resultState |= Integer.MIN_VALUE;
      return this.owner.checkExpiry(null, null, null, this);
   }
}
