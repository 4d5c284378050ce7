/*
 * Gives typed access to the views of the activity_home_theme_7 layout, including a ViewPager2
 * banner. Both inflate overloads inflate that layout and hand its root to bind. bind resolves
 * twenty-two required children by id, one after another, and calls the private constructor only
 * once all of them are present. The first absent id ends the search with a NullPointerException
 * carrying that id's resource name, so an instance exists only with every field set.
 */
package com.pelmedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelmedor.app.R;

@SuppressWarnings({"all", "warnings"})
public final class ActivityHomeTheme7Binding implements ViewBinding {
  // The private root is returned by getRoot and is the view bind was given, cast to FrameLayout.
  @NonNull
  private final FrameLayout rootView;

  // Every public field below is final and set once by the constructor; bind guarantees none of
  // them is null.
  @NonNull
  public final ViewPager2 bannerPager;

  // This field is declared as plain View, so the layout may use any view class for this id; bind
  // does no narrower type check for it.
  @NonNull
  public final View bannerPlaceholder;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final FrameLayout orbExit;

  @NonNull
  public final FrameLayout orbRefresh;

  @NonNull
  public final FrameLayout orbRenew;

  @NonNull
  public final LinearLayout sideRenew;

  @NonNull
  public final LinearLayout sideSettings;

  @NonNull
  public final LinearLayout tileAccount;

  @NonNull
  public final LinearLayout tileLists;

  @NonNull
  public final LinearLayout tileLiveTv;

  @NonNull
  public final LinearLayout tileMovies;

  @NonNull
  public final LinearLayout tileSeries;

  @NonNull
  public final LinearLayout tileTodos;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvBannerPlaceholder;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvPlaylistName;

  @NonNull
  public final TextView tvVersion;

  // The constructor is private, so instances come only from bind. Parameters are matched by
  // position, and several share a type (seven TextView, eight LinearLayout), so a swapped argument
  // in bind would compile yet point a field at the wrong view.
  private ActivityHomeTheme7Binding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 bannerPager, @NonNull View bannerPlaceholder,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLogo, @NonNull FrameLayout orbExit,
      @NonNull FrameLayout orbRefresh, @NonNull FrameLayout orbRenew,
      @NonNull LinearLayout sideRenew, @NonNull LinearLayout sideSettings,
      @NonNull LinearLayout tileAccount, @NonNull LinearLayout tileLists,
      @NonNull LinearLayout tileLiveTv, @NonNull LinearLayout tileMovies,
      @NonNull LinearLayout tileSeries, @NonNull LinearLayout tileTodos, @NonNull TextView tvAvatar,
      @NonNull TextView tvBannerPlaceholder, @NonNull TextView tvClock, @NonNull TextView tvDate,
      @NonNull TextView tvExpiry, @NonNull TextView tvPlaylistName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.bannerPlaceholder = bannerPlaceholder;
    this.ivBackground = ivBackground;
    this.ivLogo = ivLogo;
    this.orbExit = orbExit;
    this.orbRefresh = orbRefresh;
    this.orbRenew = orbRenew;
    this.sideRenew = sideRenew;
    this.sideSettings = sideSettings;
    this.tileAccount = tileAccount;
    this.tileLists = tileLists;
    this.tileLiveTv = tileLiveTv;
    this.tileMovies = tileMovies;
    this.tileSeries = tileSeries;
    this.tileTodos = tileTodos;
    this.tvAvatar = tvAvatar;
    this.tvBannerPlaceholder = tvBannerPlaceholder;
    this.tvClock = tvClock;
    this.tvDate = tvDate;
    this.tvExpiry = tvExpiry;
    this.tvPlaylistName = tvPlaylistName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Hands back the stored root unchanged on each call.
    return rootView;
  }

  @NonNull
  public static ActivityHomeTheme7Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params for the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTheme7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the layout's own root rather than parent,
    // and parent serves only to shape the root's layout params.
    View root = inflater.inflate(R.layout.activity_home_theme_7, parent, false);
    // When attachToParent is true, parent must not be null, because addView is invoked on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding starts from the inflated root, so children of parent outside this layout cannot be
    // picked up.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeTheme7Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break leaves this labeled block for the error path. Success leaves only through the
    // return at its end.
    missingId: {
      // Because id is reassigned before every lookup, it names the failing view at a break. For
      // example, if bannerPager is present but bannerPlaceholder is absent, bannerPlaceholder is
      // reported and the remaining twenty ids are skipped.
      id = R.id.bannerPager;
      // The result is cast to ViewPager2 on assignment, so a different view class under this id
      // throws ClassCastException instead of reaching the null check. The same cast rule applies
      // to every typed lookup that follows.
      ViewPager2 bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.bannerPlaceholder;
      View bannerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (bannerPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.orbExit;
      FrameLayout orbExit = ViewBindings.findChildViewById(rootView, id);
      if (orbExit == null) {
        break missingId;
      }

      id = R.id.orbRefresh;
      FrameLayout orbRefresh = ViewBindings.findChildViewById(rootView, id);
      if (orbRefresh == null) {
        break missingId;
      }

      id = R.id.orbRenew;
      FrameLayout orbRenew = ViewBindings.findChildViewById(rootView, id);
      if (orbRenew == null) {
        break missingId;
      }

      id = R.id.sideRenew;
      LinearLayout sideRenew = ViewBindings.findChildViewById(rootView, id);
      if (sideRenew == null) {
        break missingId;
      }

      id = R.id.sideSettings;
      LinearLayout sideSettings = ViewBindings.findChildViewById(rootView, id);
      if (sideSettings == null) {
        break missingId;
      }

      id = R.id.tileAccount;
      LinearLayout tileAccount = ViewBindings.findChildViewById(rootView, id);
      if (tileAccount == null) {
        break missingId;
      }

      id = R.id.tileLists;
      LinearLayout tileLists = ViewBindings.findChildViewById(rootView, id);
      if (tileLists == null) {
        break missingId;
      }

      id = R.id.tileLiveTv;
      LinearLayout tileLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (tileLiveTv == null) {
        break missingId;
      }

      id = R.id.tileMovies;
      LinearLayout tileMovies = ViewBindings.findChildViewById(rootView, id);
      if (tileMovies == null) {
        break missingId;
      }

      id = R.id.tileSeries;
      LinearLayout tileSeries = ViewBindings.findChildViewById(rootView, id);
      if (tileSeries == null) {
        break missingId;
      }

      id = R.id.tileTodos;
      LinearLayout tileTodos = ViewBindings.findChildViewById(rootView, id);
      if (tileTodos == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvBannerPlaceholder;
      TextView tvBannerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvClock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvExpiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tvPlaylistName;
      TextView tvPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylistName == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a layout whose root is another class fails with
      // ClassCastException after all lookups have passed.
      return new ActivityHomeTheme7Binding((FrameLayout) rootView, bannerPager, bannerPlaceholder,
          ivBackground, ivLogo, orbExit, orbRefresh, orbRenew, sideRenew, sideSettings, tileAccount,
          tileLists, tileLiveTv, tileMovies, tileSeries, tileTodos, tvAvatar, tvBannerPlaceholder,
          tvClock, tvDate, tvExpiry, tvPlaylistName, tvVersion);
    }
    // Runs only after a break, turning the failing numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, and it surfaces as a NullPointerException, which
    // callers must catch under that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
