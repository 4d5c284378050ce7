/*
 * Continuation for HomeIconLoader.refreshIconSize: resuming stores the result, sets the sign bit
 * of label and calls refreshIconSize again with false and this object.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BindHomeContinuation extends ContinuationImpl {
   public HomeIconLoader owner;
   public boolean savedFlag;
   public Object result;
   public int label;
   public final HomeIconLoader host;

   public BindHomeContinuation(HomeIconLoader host, Continuation completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      return HomeIconLoader.refreshIconSize(this.host, false, this);
   }
}
