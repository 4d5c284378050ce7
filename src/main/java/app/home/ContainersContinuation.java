/*
 * Continuation for HomeRefreshObserver2.applyHomeIcons: resuming stores the result, sets the sign
 * bit of label and calls applyHomeIcons again with false and this object.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContainersContinuation extends ContinuationImpl {
   public HomeRefreshObserver2 owner;
   public boolean savedFlag;
   public Object result;
   public int label;
   public final HomeRefreshObserver2 host;

   public ContainersContinuation(HomeRefreshObserver2 host, Continuation completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      return HomeRefreshObserver2.applyHomeIcons(this.host, false, this);
   }
}
