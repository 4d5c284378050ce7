/*
 * Suspension frame for FootballMatchRepository.fetchMatches that holds the repository and an int
 * retry count between suspensions.
 */
package app.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ProgressContinuation extends ContinuationImpl {

   public Object result;
   public int resultState;
   public final FootballMatchRepository owner;
   public FootballMatchRepository repository;
   public int retries;


   public ProgressContinuation(FootballMatchRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }


   @Override
   public final Object invokeSuspend(Object arg) {
      this.result = arg;
      // Sets the sign bit of resultState, then calls fetchMatches again with this frame, 0 and
      // false as its other arguments.
      this.resultState |= Integer.MIN_VALUE;
      return this.owner.fetchMatches(0, false, this);
   }
}
