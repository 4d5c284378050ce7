package app.home;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity;
import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity;
import com.pelmedor.app.iptv.ui.notice.NoticeListActivity;
import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity;
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity;
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity;

import base.BaseActivity;
import binding.SearchScreenBinding;
import controls.ControlsLayoutManager;
import controls.PlayerControls;
import controls.SettingViewHolder;
import controls.TrackAdapter;
import coroutine.CoroutineBuilders;
import endicon.ClearTextDelegate;
import endicon.IconClickDelegate;
import endicon.PasswordToggleDelegate;
import exo.ExoPlayerImpl;
import input.InputHelper;
import internal.Intrinsics;
import io.sentry.android.core.A0_2;
import media.Player;
import playback.BasePlayer;
import tracks.ParametersBuilder;
import tracks.TrackSelectionParameters;

/**
 * One listener for many screens. The id selects the branch, and the target must be the type that
 * branch casts to, or the click throws ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {
   public final int id;
   public final Object target;

   public ClickHandler(int id, Object target) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      Object target = this.target;
      switch(this.id) {
      case 0: {
         Activity activity = (BaseActivity)target;
         Intrinsics.checkNotNullParameter(activity, "$activity");
         activity.startActivity(new Intent(activity, NoticeListActivity.class));
         return;
      }
      case 1: {
         HomeController controller = (HomeController)target;
         Intrinsics.checkNotNullParameter(controller, "this$0");
         CoroutineBuilders.launch(androidx.lifecycle.L_2.b(controller.owner), null, new HomeControllerClickAction(controller, null), 3);
         return;
      }
      case 2:
         ((com.google.android.material.datepicker.l_2)target).G();
         throw null;
      case 3: {
         ClearTextDelegate delegate = (ClearTextDelegate)target;
         EditText editText = delegate.editText;
         // No field means no-op. The text is cleared before the icon state is refreshed.
         if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
               text.clear();
            }
            delegate.refreshIconState();
         }
         return;
      }
      case 4:
         ((IconClickDelegate)target).handleClick();
         return;
      case 5: {
         PasswordToggleDelegate delegate = (PasswordToggleDelegate)target;
         EditText textField = delegate.textField;
         if (textField != null) {
            // The cursor position is read before the transformation changes and restored
            // afterwards. A negative value means no selection, and it is then left alone.
            int selectionEnd = textField.getSelectionEnd();
            EditText currentField = delegate.textField;
            // Masked text becomes visible; anything else becomes masked.
            if (currentField != null && currentField.getTransformationMethod() instanceof PasswordTransformationMethod) {
               delegate.textField.setTransformationMethod(null);
            } else {
               delegate.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            if (selectionEnd >= 0) {
               delegate.textField.setSelection(selectionEnd);
            }
            delegate.refreshIconState();
         }
         return;
      }
      case 6:
         PlayerControls.handleControlClick((PlayerControls)target);
         return;
      case 7: {
         PlayerControls controls = ((TrackAdapter)target).controls;
         Player player = controls.player;
         // Acts only when a player exists and command 29 is available; otherwise the click is
         // ignored.
         if (player != null && ((BasePlayer)player).isCommandAvailable(29)) {
            TrackSelectionParameters parameters = ((ExoPlayerImpl)controls.player).getTrackSelectionParameters();
            Player currentPlayer = controls.player;
            ParametersBuilder builder = new ParametersBuilder(parameters);
            // Clears type-1 overrides and re-enables type 1. Settings row 1 then shows a fixed
            // string and the window closes.
            builder.clearOverridesOfType(1);
            builder.setTrackTypeDisabled(1, false);
            TrackSelectionParameters updated = builder.build();
            ((ExoPlayerImpl)currentPlayer).setTrackSelectionParameters(updated);
            String string = controls.getResources().getString(2131886219);
            controls.settingsAdapter.subTexts[1] = string;
            controls.settingsWindow.dismiss();
         }
         return;
      }
      case 8: {
         SettingViewHolder holder = (SettingViewHolder)target;
         // Position 0 opens speed and 1 opens audio tracks. Any other position, including an
         // unbound holder, just closes the window.
         int position = holder.getAdapterPosition();
         PlayerControls controls = holder.controls;
         View anchor = controls.anchorView;
         if (position == 0) {
            controls.showSettingsWindow(controls.speedAdapter, anchor);
         } else if (position == 1) {
            controls.showSettingsWindow(controls.audioTrackAdapter, anchor);
         } else {
            controls.settingsWindow.dismiss();
         }
         return;
      }
      case 9: {
         PlayerControls controls = ((TrackAdapter)target).controls;
         Player player = controls.player;
         if (player != null && ((BasePlayer)player).isCommandAvailable(29)) {
            TrackSelectionParameters parameters = ((ExoPlayerImpl)controls.player).getTrackSelectionParameters();
            Player currentPlayer = controls.player;
            ParametersBuilder builder = new ParametersBuilder(parameters);
            // Clears type-3 overrides and sets the ignored flags to -3 before closing the window.
            builder.clearOverridesOfType(3);
            builder.ignoredTextSelectionFlags = -3;
            TrackSelectionParameters updated = builder.build();
            ((ExoPlayerImpl)currentPlayer).setTrackSelectionParameters(updated);
            controls.settingsWindow.dismiss();
         }
         return;
      }
      case 10: {
         ControlsLayoutManager manager = (ControlsLayoutManager)target;
         // Every click restarts the hide timer. Only the two ids below also start an animation.
         manager.resetHideTimer();
         if (view.getId() == 2131362111) {
            manager.showAnimator.start();
         } else if (view.getId() == 2131362110) {
            manager.hideAnimator.start();
         }
         return;
      }
      case 11: {
         Activity activity = (HomeTheme8Activity)target;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         // The content screen is opened with filter_mode set to "kids".
         activity.startActivity(new Intent(activity, PlatformContentActivity.class)
               .putExtra("filter_mode", "kids"));
         return;
      }
      case 12:
         ((A0_2)target).cancel();
         return;
      case 13: {
         PlaylistSelectorActivity activity = (PlaylistSelectorActivity)target;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         // Selecting again uses the playlist already current.
         activity.selectPlaylist(activity.currentPlaylist);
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
      default: {
         // Every id not listed above, negatives included, is treated as the search binding.
         SearchScreenBinding binding = (SearchScreenBinding)target;
         Intrinsics.checkNotNullParameter(binding, "$binding");
         EditText etSearch = (EditText)binding.etSearch;
         Intrinsics.checkNotNullExpressionValue(etSearch, "etSearch");
         InputHelper.focusInput(etSearch);
         return;
      }
      }
   }
}
