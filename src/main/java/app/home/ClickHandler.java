/*
 * One click listener shared by several screens, which picks its action from the id given at
 * construction and casts target to the type that action needs. Ids 0, 1, 11, 13, 14 and 15 open
 * the notice list, launch the renewal coroutine, open kids content, play the selected playlist
 * item or close a browser screen. Every other id focuses the search field and shows the keyboard.
 * A target whose type does not match its id fails with a ClassCastException on click.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity;
import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity;
import com.pelmedor.app.iptv.ui.notice.NoticeListActivity;
import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity;
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity;
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity;

import databinding.SearchBinding;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
   public final int id;
   public final Object target;

   /**
    * The notices button's form: id 0, which opens the notice list.
    */
   public ClickHandler(Object target) {
      this(0, target);
   }

   public ClickHandler(int id, Object target) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      Object target = this.target;
      switch(this.id) {
      case 0: {
         Activity activity = (Activity)target;
         Intrinsics.checkNotNullParameter(activity, "$activity");
         activity.startActivity(new Intent(activity, NoticeListActivity.class));
         return;
      }
      case 1: {
         HomeRenewalController controller = (HomeRenewalController)target;
         Intrinsics.checkNotNullParameter(controller, "this$0");
         // Runs HomeControllerClickAction in the activity's lifecycle scope, so the work is
         // cancelled when that lifecycle is destroyed.
         BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(controller.activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HomeControllerClickAction(controller, null));
         return;
      }
      case 11: {
         Activity activity = (HomeTheme8Activity)target;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.startActivity(new Intent(activity, PlatformContentActivity.class)
               .putExtra("filter_mode", "kids"));
         return;
      }
      case 13: {
         PlaylistSelectorActivity activity = (PlaylistSelectorActivity)target;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         // Plays whatever index getSelectedIndex reports at click time, not when the listener was
         // created.
         activity.playItem(activity.getSelectedIndex());
         return;
      }
      case 14: {
         Activity activity = (SeriesBrowserActivity)target;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.finish();
         return;
      }
      case 15: {
         Activity activity = (VodBrowserActivity)target;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.finish();
         return;
      }
      // Reached by any id not listed above, such as 2 or 12, so a new id needs its own case or a
      // SearchBinding target.
      default: {
         SearchBinding binding = (SearchBinding)target;
         Intrinsics.checkNotNullParameter(binding, "$binding");
         EditText etSearch = (EditText)binding.etSearch;
         Intrinsics.checkNotNullExpressionValue(etSearch, "etSearch");
         etSearch.requestFocus();
         ((InputMethodManager) etSearch.getContext().getSystemService("input_method")).showSoftInput(etSearch, 1);
         return;
      }
      }
   }
}
