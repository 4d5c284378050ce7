/*
 * Gathers the views of the activity_home layout into one holder: thirty-six typed child references
 * and the FrameLayout root. inflate creates the tree from R.layout.activity_home, optionally adds
 * it to a parent, and hands it to bind. bind also accepts a tree inflated elsewhere. bind resolves
 * ids in a fixed sequence and stops at the first absent one. It calls the private constructor only
 * when every lookup succeeded, so each public field of a returned object refers to a real view. No
 * adapters, listeners, text or visibility are set here. Callers do that through the fields after
 * binding.
 */
package com.pelmedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelmedor.app.R;

/**
 * All view fields are public, final and assigned exactly once. The binding holds references only
 * and keeps no other state, so it reflects whatever the caller later does to those views.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * The top of the inflated tree. It stays private so that getRoot is the single accessor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  /**
   * Typed as LinearLayout, not as a Button. bind checks both that the id exists and, through the
   * typed assignment, that the element is a LinearLayout.
   */
  @NonNull
  public final LinearLayout btnInfo;

  @NonNull
  public final LinearLayout btnPlay;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final ImageView ivFeaturedBackdrop;

  @NonNull
  public final ImageView ivSidebarLogo;

  @NonNull
  public final ImageView ivUserAvatar;

  /**
   * A FrameLayout child that is separate from rootView. Both have the same class, but only this
   * one is found by id.
   */
  @NonNull
  public final FrameLayout loadingOverlay;

  /**
   * A ScrollView field, so the layout element with this id must be a ScrollView or a subclass of
   * it, or bind throws ClassCastException.
   */
  @NonNull
  public final ScrollView mainContent;

  @NonNull
  public final LinearLayout navChannels;

  @NonNull
  public final LinearLayout navHome;

  @NonNull
  public final LinearLayout navMovies;

  @NonNull
  public final LinearLayout navSearch;

  @NonNull
  public final LinearLayout navSeries;

  @NonNull
  public final LinearLayout navSettings;

  @NonNull
  public final LinearLayout navUserProfile;

  /**
   * This and the next two RecyclerView fields get no adapter or layout manager here. They are bare
   * references until the caller configures them.
   */
  @NonNull
  public final RecyclerView rvRecentMovies;

  @NonNull
  public final RecyclerView rvRecentSeries;

  @NonNull
  public final RecyclerView rvTopChannels;

  @NonNull
  public final LinearLayout sidebar;

  @NonNull
  public final LinearLayout sidebarHeader;

  @NonNull
  public final TextView tvFeaturedBadge;

  @NonNull
  public final TextView tvFeaturedDescription;

  @NonNull
  public final TextView tvFeaturedRating;

  @NonNull
  public final TextView tvFeaturedTitle;

  @NonNull
  public final TextView tvFeaturedYear;

  @NonNull
  public final TextView tvNavChannels;

  @NonNull
  public final TextView tvNavHome;

  @NonNull
  public final TextView tvNavMovies;

  @NonNull
  public final TextView tvNavSearch;

  @NonNull
  public final TextView tvNavSeries;

  @NonNull
  public final TextView tvNavSettings;

  @NonNull
  public final TextView tvUserAction;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout userInfoTexts;

  /**
   * The last field in the lookup order, so a layout missing only this id still passes every
   * earlier check before failing.
   */
  @NonNull
  public final ViewPager2 vpBanners;

  /**
   * Private, so bind is the only producer. The parameter order matches the field order, and the
   * constructor only copies each argument into its field.
   */
  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bannerContainer,
      @NonNull LinearLayout btnInfo, @NonNull LinearLayout btnPlay,
      @NonNull LinearLayout dotsContainer, @NonNull ImageView ivFeaturedBackdrop,
      @NonNull ImageView ivSidebarLogo, @NonNull ImageView ivUserAvatar,
      @NonNull FrameLayout loadingOverlay, @NonNull ScrollView mainContent,
      @NonNull LinearLayout navChannels, @NonNull LinearLayout navHome,
      @NonNull LinearLayout navMovies, @NonNull LinearLayout navSearch,
      @NonNull LinearLayout navSeries, @NonNull LinearLayout navSettings,
      @NonNull LinearLayout navUserProfile, @NonNull RecyclerView rvRecentMovies,
      @NonNull RecyclerView rvRecentSeries, @NonNull RecyclerView rvTopChannels,
      @NonNull LinearLayout sidebar, @NonNull LinearLayout sidebarHeader,
      @NonNull TextView tvFeaturedBadge, @NonNull TextView tvFeaturedDescription,
      @NonNull TextView tvFeaturedRating, @NonNull TextView tvFeaturedTitle,
      @NonNull TextView tvFeaturedYear, @NonNull TextView tvNavChannels, @NonNull TextView tvNavHome,
      @NonNull TextView tvNavMovies, @NonNull TextView tvNavSearch, @NonNull TextView tvNavSeries,
      @NonNull TextView tvNavSettings, @NonNull TextView tvUserAction,
      @NonNull TextView tvUserName, @NonNull LinearLayout userInfoTexts,
      @NonNull ViewPager2 vpBanners) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnInfo = btnInfo;
    this.btnPlay = btnPlay;
    this.dotsContainer = dotsContainer;
    this.ivFeaturedBackdrop = ivFeaturedBackdrop;
    this.ivSidebarLogo = ivSidebarLogo;
    this.ivUserAvatar = ivUserAvatar;
    this.loadingOverlay = loadingOverlay;
    this.mainContent = mainContent;
    this.navChannels = navChannels;
    this.navHome = navHome;
    this.navMovies = navMovies;
    this.navSearch = navSearch;
    this.navSeries = navSeries;
    this.navSettings = navSettings;
    this.navUserProfile = navUserProfile;
    this.rvRecentMovies = rvRecentMovies;
    this.rvRecentSeries = rvRecentSeries;
    this.rvTopChannels = rvTopChannels;
    this.sidebar = sidebar;
    this.sidebarHeader = sidebarHeader;
    this.tvFeaturedBadge = tvFeaturedBadge;
    this.tvFeaturedDescription = tvFeaturedDescription;
    this.tvFeaturedRating = tvFeaturedRating;
    this.tvFeaturedTitle = tvFeaturedTitle;
    this.tvFeaturedYear = tvFeaturedYear;
    this.tvNavChannels = tvNavChannels;
    this.tvNavHome = tvNavHome;
    this.tvNavMovies = tvNavMovies;
    this.tvNavSearch = tvNavSearch;
    this.tvNavSeries = tvNavSeries;
    this.tvNavSettings = tvNavSettings;
    this.tvUserAction = tvUserAction;
    this.tvUserName = tvUserName;
    this.userInfoTexts = userInfoTexts;
    this.vpBanners = vpBanners;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout held since construction. The covariant return type spares callers a
    // cast from View.
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root carries no layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even with a parent. A true value would make the inflater
    // return the parent, and bind would then search the wrong tree. The parent still lends its
    // layout params to the new root.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out to the error below with its id.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error code,
    // with id set to the failing resource. For example, if navHome is the only absent view, the
    // ten lookups before it pass, id is R.id.navHome at the break, and the lookups after it never
    // run.
    missingId: {
      id = R.id.bannerContainer;
      // Finds the view among rootView's descendants, or returns null when it is absent. The
      // implicit cast to LinearLayout happens at this assignment.
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      LinearLayout btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      LinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.dotsContainer;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.ivFeaturedBackdrop;
      ImageView ivFeaturedBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivFeaturedBackdrop == null) {
        break missingId;
      }

      id = R.id.ivSidebarLogo;
      ImageView ivSidebarLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSidebarLogo == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      // A lookup for a child FrameLayout, which is distinct from the root FrameLayout that the
      // constructor receives through a cast.
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.mainContent;
      // The typed local forces the found element to be a ScrollView. A different class throws
      // ClassCastException here instead of reaching the missing-view error.
      ScrollView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.navChannels;
      LinearLayout navChannels = ViewBindings.findChildViewById(rootView, id);
      if (navChannels == null) {
        break missingId;
      }

      id = R.id.navHome;
      LinearLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.navMovies;
      LinearLayout navMovies = ViewBindings.findChildViewById(rootView, id);
      if (navMovies == null) {
        break missingId;
      }

      id = R.id.navSearch;
      LinearLayout navSearch = ViewBindings.findChildViewById(rootView, id);
      if (navSearch == null) {
        break missingId;
      }

      id = R.id.navSeries;
      LinearLayout navSeries = ViewBindings.findChildViewById(rootView, id);
      if (navSeries == null) {
        break missingId;
      }

      id = R.id.navSettings;
      LinearLayout navSettings = ViewBindings.findChildViewById(rootView, id);
      if (navSettings == null) {
        break missingId;
      }

      id = R.id.navUserProfile;
      LinearLayout navUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (navUserProfile == null) {
        break missingId;
      }

      id = R.id.rvRecentMovies;
      // This and the next two RecyclerView checks are independent. Any one of them being absent
      // stops binding, whatever the others are.
      RecyclerView rvRecentMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentMovies == null) {
        break missingId;
      }

      id = R.id.rvRecentSeries;
      RecyclerView rvRecentSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentSeries == null) {
        break missingId;
      }

      id = R.id.rvTopChannels;
      RecyclerView rvTopChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvTopChannels == null) {
        break missingId;
      }

      id = R.id.sidebar;
      LinearLayout sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.sidebarHeader;
      LinearLayout sidebarHeader = ViewBindings.findChildViewById(rootView, id);
      if (sidebarHeader == null) {
        break missingId;
      }

      id = R.id.tvFeaturedBadge;
      TextView tvFeaturedBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedBadge == null) {
        break missingId;
      }

      id = R.id.tvFeaturedDescription;
      TextView tvFeaturedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedDescription == null) {
        break missingId;
      }

      id = R.id.tvFeaturedRating;
      TextView tvFeaturedRating = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedRating == null) {
        break missingId;
      }

      id = R.id.tvFeaturedTitle;
      TextView tvFeaturedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedTitle == null) {
        break missingId;
      }

      id = R.id.tvFeaturedYear;
      TextView tvFeaturedYear = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedYear == null) {
        break missingId;
      }

      id = R.id.tvNavChannels;
      TextView tvNavChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvNavChannels == null) {
        break missingId;
      }

      id = R.id.tvNavHome;
      TextView tvNavHome = ViewBindings.findChildViewById(rootView, id);
      if (tvNavHome == null) {
        break missingId;
      }

      id = R.id.tvNavMovies;
      TextView tvNavMovies = ViewBindings.findChildViewById(rootView, id);
      if (tvNavMovies == null) {
        break missingId;
      }

      id = R.id.tvNavSearch;
      TextView tvNavSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvNavSearch == null) {
        break missingId;
      }

      id = R.id.tvNavSeries;
      TextView tvNavSeries = ViewBindings.findChildViewById(rootView, id);
      if (tvNavSeries == null) {
        break missingId;
      }

      id = R.id.tvNavSettings;
      TextView tvNavSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvNavSettings == null) {
        break missingId;
      }

      id = R.id.tvUserAction;
      TextView tvUserAction = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAction == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.userInfoTexts;
      LinearLayout userInfoTexts = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTexts == null) {
        break missingId;
      }

      id = R.id.vpBanners;
      // ViewPager2 comes from its own library. The layout element must be that class for the
      // assignment to succeed.
      ViewPager2 vpBanners = ViewBindings.findChildViewById(rootView, id);
      if (vpBanners == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups are non-null. The cast requires the layout root
      // itself to be a FrameLayout, otherwise ClassCastException.
      return new ActivityHomeBinding((FrameLayout) rootView, bannerContainer, btnInfo, btnPlay,
          dotsContainer, ivFeaturedBackdrop, ivSidebarLogo, ivUserAvatar, loadingOverlay,
          mainContent, navChannels, navHome, navMovies, navSearch, navSeries, navSettings,
          navUserProfile, rvRecentMovies, rvRecentSeries, rvTopChannels, sidebar, sidebarHeader,
          tvFeaturedBadge, tvFeaturedDescription, tvFeaturedRating, tvFeaturedTitle, tvFeaturedYear,
          tvNavChannels, tvNavHome, tvNavMovies, tvNavSearch, tvNavSeries, tvNavSettings,
          tvUserAction, tvUserName, userInfoTexts, vpBanners);
    }
    // id holds the resource of the failed lookup. getResourceName renders it as package:type/name
    // so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see the same exception type as a null
    // dereference, with the missing resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
