/*
 * When run, applies a saved alpha and visibility to an ImageView through HomeIconRenderer, and
 * does nothing if the view is no longer attached to a window.
 */
package app.home;

import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import render.HomeIconRenderer;

public final class DeferredImageRunnable implements Runnable {
   public final ImageView view;
   public final float alpha;
   public final int visibility;

   public DeferredImageRunnable(float alpha, int visibility, ImageView view) {
      this.view = view;
      this.alpha = alpha;
      this.visibility = visibility;
   }

   @Override
   public final void run() {
      ImageView view = this.view;
      Intrinsics.checkNotNullParameter(view, "$view");
      if (view.isAttachedToWindow()) {
         HomeIconRenderer.applyAlphaAndVisibility(this.alpha, this.visibility, view);
      }

   }
}
