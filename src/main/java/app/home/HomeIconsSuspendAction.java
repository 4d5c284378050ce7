/*
 * Applies icons at the target HomeIconSize to the loader's items through HomeIconRenderer, and
 * skips the work if the loader's activity is finishing or destroyed. invoke creates a copy bound
 * to the new completion and runs the body immediately, so it returns Unit and never suspends.
 */
package app.home;

import com.pelmedor.app.iptv.data.HomeIconSize;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import render.HomeIconRenderer;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class HomeIconsSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeIconLoader host;
   public final HomeIconSize target;

   public HomeIconsSuspendAction(HomeIconLoader host, HomeIconSize target, Continuation completion) {
      super(2, completion);
      this.host = host;
      this.target = target;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new HomeIconsSuspendAction(this.host, this.target, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      HomeIconsSuspendAction action = (HomeIconsSuspendAction)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Checked when the body runs, so the items of a closing activity are left unchanged.
      if (!this.host.activity.isFinishing() && !this.host.activity.isDestroyed()) {
         HomeIconRenderer.applyIcons(this.host.items, this.target);
      }

      return Unit.INSTANCE;
   }
}
