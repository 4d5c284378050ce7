/*
 * Maps the twelve views of the activity_live_channels layout, plus its FrameLayout root, onto
 * final typed fields. inflate builds the tree from that layout and hands it to bind. bind checks
 * every required ID in declaration order before the constructor runs. Any missing view stops
 * construction with a NullPointerException that names the first one absent, so a binding that
 * exists always has every field non-null.
 */
package com.pelmedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.R;

public final class ActivityLiveChannelsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout columnsOverlay;

  /**
   * The view under this ID must be an EditText or a subclass; any other class fails the cast in
   * bind.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgEpgChannelIcon;

  /**
   * Typed as the media3 PlayerView, so the layout must place that class under this ID for bind to
   * succeed.
   */
  @NonNull
  public final PlayerView playerViewBg;

  @NonNull
  public final ProgressBar progressEpg;

  @NonNull
  public final ProgressBar progressPlayer;

  /**
   * The three RecyclerView fields are separate views with distinct IDs, each checked on its own in
   * bind.
   */
  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final RecyclerView rvEpg;

  @NonNull
  public final TextView tvEpgChannelName;

  @NonNull
  public final TextView tvEpgEmpty;

  /**
   * Private, because bind has to verify every view before an instance can exist.
   */
  private ActivityLiveChannelsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull LinearLayout columnsOverlay,
      @NonNull EditText etSearch, @NonNull ImageView imgEpgChannelIcon,
      @NonNull PlayerView playerViewBg, @NonNull ProgressBar progressEpg,
      @NonNull ProgressBar progressPlayer, @NonNull RecyclerView rvCategories,
      @NonNull RecyclerView rvChannels, @NonNull RecyclerView rvEpg,
      @NonNull TextView tvEpgChannelName, @NonNull TextView tvEpgEmpty) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.columnsOverlay = columnsOverlay;
    this.etSearch = etSearch;
    this.imgEpgChannelIcon = imgEpgChannelIcon;
    this.playerViewBg = playerViewBg;
    this.progressEpg = progressEpg;
    this.progressPlayer = progressPlayer;
    this.rvCategories = rvCategories;
    this.rvChannels = rvChannels;
    this.rvEpg = rvEpg;
    this.tvEpgChannelName = tvEpgChannelName;
    this.tvEpgEmpty = tvEpgEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout params, by delegating with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view. If this were
    // true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_live_channels, parent, false);
    // When this is true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveChannelsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break is the only way to reach the throw, and id then holds the ID
    // whose lookup returned null.
    missingId: {
      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.columnsOverlay;
      LinearLayout columnsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (columnsOverlay == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // The generic return type is inferred from this assignment, so the cast to EditText happens
      // here.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgEpgChannelIcon;
      ImageView imgEpgChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgEpgChannelIcon == null) {
        break missingId;
      }

      id = R.id.playerViewBg;
      // A null result here means no descendant of rootView carries playerViewBg, and the later
      // views are not searched.
      PlayerView playerViewBg = ViewBindings.findChildViewById(rootView, id);
      if (playerViewBg == null) {
        break missingId;
      }

      id = R.id.progressEpg;
      ProgressBar progressEpg = ViewBindings.findChildViewById(rootView, id);
      if (progressEpg == null) {
        break missingId;
      }

      id = R.id.progressPlayer;
      ProgressBar progressPlayer = ViewBindings.findChildViewById(rootView, id);
      if (progressPlayer == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.rvEpg;
      RecyclerView rvEpg = ViewBindings.findChildViewById(rootView, id);
      if (rvEpg == null) {
        break missingId;
      }

      id = R.id.tvEpgChannelName;
      TextView tvEpgChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgChannelName == null) {
        break missingId;
      }

      id = R.id.tvEpgEmpty;
      TextView tvEpgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgEmpty == null) {
        break missingId;
      }

      // Runs only after all twelve checks pass. The FrameLayout cast is the one step here that can
      // still fail.
      return new ActivityLiveChannelsBinding((FrameLayout) rootView, btnBack, columnsOverlay,
          etSearch, imgEpgChannelIcon, playerViewBg, progressEpg, progressPlayer, rvCategories,
          rvChannels, rvEpg, tvEpgChannelName, tvEpgEmpty);
    }
    // If rvEpg were the first view missing, the message would end with a name of the form
    // package:id/rvEpg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
