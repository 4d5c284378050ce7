/*
 * Gathers the eighteen views of the activity_live_player layout, plus its FrameLayout root, into
 * final typed fields. Callers use inflate, which inflates that layout and passes the root on, or
 * call bind directly with an existing root. bind searches for each ID in declaration order, and it
 * constructs the binding only when none is missing. The first missing ID stops the search and is
 * reported by resource name in a NullPointerException. The later IDs are never looked up in that
 * case.
 */
package com.pelmedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.R;

public final class ActivityLivePlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as FrameLayout, not as a button class, so the layout must use a FrameLayout or a
   * subclass under this ID. The same holds for the other four btn fields.
   */
  @NonNull
  public final FrameLayout btnAspectRatio;

  @NonNull
  public final FrameLayout btnChannelList;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final FrameLayout btnPip;

  @NonNull
  public final FrameLayout btnQuality;

  @NonNull
  public final ImageView imgChannelLogo;

  /**
   * Another FrameLayout, distinct from the root: bind finds it among the root's descendants, so it
   * cannot be the root itself.
   */
  @NonNull
  public final FrameLayout overlayContainer;

  /**
   * Must be a media3 PlayerView under this ID, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * Both ProgressBar fields are looked up by their own IDs, so neither can stand in for the other.
   */
  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final ProgressBar progressProgram;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvChannelNumber;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvProgramDescription;

  @NonNull
  public final TextView tvProgramTimeEnd;

  @NonNull
  public final TextView tvProgramTimeStart;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final TextView tvQualityLabel;

  /**
   * Private, so bind is the only path to an instance, and every argument reaching it is non-null.
   */
  private ActivityLivePlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnAspectRatio, @NonNull FrameLayout btnChannelList,
      @NonNull FrameLayout btnClose, @NonNull FrameLayout btnPip, @NonNull FrameLayout btnQuality,
      @NonNull ImageView imgChannelLogo, @NonNull FrameLayout overlayContainer,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressLoading,
      @NonNull ProgressBar progressProgram, @NonNull TextView tvChannelName,
      @NonNull TextView tvChannelNumber, @NonNull TextView tvClock,
      @NonNull TextView tvProgramDescription, @NonNull TextView tvProgramTimeEnd,
      @NonNull TextView tvProgramTimeStart, @NonNull TextView tvProgramTitle,
      @NonNull TextView tvQualityLabel) {
    this.rootView = rootView;
    this.btnAspectRatio = btnAspectRatio;
    this.btnChannelList = btnChannelList;
    this.btnClose = btnClose;
    this.btnPip = btnPip;
    this.btnQuality = btnQuality;
    this.imgChannelLogo = imgChannelLogo;
    this.overlayContainer = overlayContainer;
    this.playerView = playerView;
    this.progressLoading = progressLoading;
    this.progressProgram = progressProgram;
    this.tvChannelName = tvChannelName;
    this.tvChannelNumber = tvChannelNumber;
    this.tvClock = tvClock;
    this.tvProgramDescription = tvProgramDescription;
    this.tvProgramTimeEnd = tvProgramTimeEnd;
    this.tvProgramTimeStart = tvProgramTimeStart;
    this.tvProgramTitle = tvProgramTitle;
    this.tvQualityLabel = tvQualityLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. The root then carries no parent layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own top view. Attaching, when asked
    // for, is done manually on the next lines.
    View root = inflater.inflate(R.layout.activity_live_player, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the constructor call to the throw, with id still
    // set to the failed ID.
    missingId: {
      // Assigning id before each search is what lets the throw report the exact missing view.
      id = R.id.btnAspectRatio;
      FrameLayout btnAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnAspectRatio == null) {
        break missingId;
      }

      id = R.id.btnChannelList;
      FrameLayout btnChannelList = ViewBindings.findChildViewById(rootView, id);
      if (btnChannelList == null) {
        break missingId;
      }

      id = R.id.btnClose;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPip;
      FrameLayout btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.btnQuality;
      FrameLayout btnQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality == null) {
        break missingId;
      }

      id = R.id.imgChannelLogo;
      ImageView imgChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgChannelLogo == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.playerView;
      // A null here means no descendant of rootView has the playerView ID. The nine lookups after
      // it are skipped.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.progressProgram;
      ProgressBar progressProgram = ViewBindings.findChildViewById(rootView, id);
      if (progressProgram == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvChannelNumber;
      TextView tvChannelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelNumber == null) {
        break missingId;
      }

      id = R.id.tvClock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tvProgramDescription;
      TextView tvProgramDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramDescription == null) {
        break missingId;
      }

      id = R.id.tvProgramTimeEnd;
      TextView tvProgramTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTimeEnd == null) {
        break missingId;
      }

      id = R.id.tvProgramTimeStart;
      TextView tvProgramTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTimeStart == null) {
        break missingId;
      }

      id = R.id.tvProgramTitle;
      TextView tvProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      id = R.id.tvQualityLabel;
      TextView tvQualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityLabel == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The root must still be a FrameLayout, or
      // the cast throws ClassCastException.
      return new ActivityLivePlayerBinding((FrameLayout) rootView, btnAspectRatio, btnChannelList,
          btnClose, btnPip, btnQuality, imgChannelLogo, overlayContainer, playerView,
          progressLoading, progressProgram, tvChannelName, tvChannelNumber, tvClock,
          tvProgramDescription, tvProgramTimeEnd, tvProgramTimeStart, tvProgramTitle,
          tvQualityLabel);
    }
    // Turns the failed numeric ID into its resource name. For example, a missing tvClock gives a
    // name of the form package:id/tvClock.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so a caller never holds a binding
    // with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
