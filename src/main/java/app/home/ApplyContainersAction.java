/*
 * Relabels the home screen's section views from a HomeIconsConfig while the host activity is still
 * alive, then hands the callback map to HomeIconBinder.applyConfig.
 * ContentDescriptions.fillDescriptions records each view's starting text before any label is
 * written, so a section whose configured label is missing can be put back to that text. The whole
 * body runs synchronously inside invoke and never suspends.
 */
package app.home;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.auth.HomeIconsConfig;
import app.auth.SectionType;
import app.ui.FullscreenActivity;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ApplyContainersAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeRefreshObserver2 host;
   public final HomeIconsConfig config;

   public ApplyContainersAction(HomeRefreshObserver2 host, HomeIconsConfig config, Continuation completion) {
      super(2, completion);
      this.host = host;
      this.config = config;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ApplyContainersAction(this.host, this.config, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a fresh copy bound to the given completion and runs its body at once, so the result
      // is always Unit.
      ApplyContainersAction action = (ApplyContainersAction)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      HomeRefreshObserver2 host = this.host;
      // If the activity is finishing or destroyed, no view is relabelled and applyConfig is not
      // called.
      if (!host.activity.isFinishing()) {
         FullscreenActivity activity = host.activity;
         if (!activity.isDestroyed()) {
            Map containers = (Map)host.containers;
            Intrinsics.checkNotNullParameter(containers, "containers");
            HomeIconsConfig config = this.config;
            Intrinsics.checkNotNullParameter(config, "config");
            if (!containers.isEmpty()) {
               // Must run before the loop: setDescription overwrites the largest TextView, so
               // capturing originals afterwards would record configured labels instead. The cast
               // requires host.containers to be a LinkedHashMap.
               ContentDescriptions.fillDescriptions((LinkedHashMap)containers);
               for (Map.Entry entry : (Set<Map.Entry>)containers.entrySet()) {
                  SectionType key = (SectionType)entry.getKey();
                  View view = (View)entry.getValue();
                  String title = config.labelFor(key);
                  if (title != null) {
                     ContentDescriptions.setDescription(view, title);
                     continue;
                  }
                  // no configured label: fall back to the text the view had originally
                  String original = (String)ContentDescriptions.originalDescriptions.get(view);
                  // A view with no recorded original, such as one with no text and no image
                  // description, keeps whatever it shows now.
                  if (original == null) {
                     continue;
                  }
                  ContentDescriptions.setDescription(view, original);
               }
            }
            Map callback = (Map)host.callback;
            // An empty callback map skips applyConfig entirely.
            if (!callback.isEmpty()) {
               com.pelmedor.app.iptv.ui.home.HomeIconBinder.applyConfig(activity, callback, config, (Map)host.extra);
            }
         }
      }

      return Unit.INSTANCE;
   }
}
