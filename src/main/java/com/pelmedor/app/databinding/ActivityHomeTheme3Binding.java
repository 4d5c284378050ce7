/*
 * Binds the layout activity_home_theme_3 to an object holding its root FrameLayout and seventeen
 * children: a ViewPager2 banner, placeholder views, a column of item rows including an expiry row,
 * a background image and a sidebar logo. Unlike the other two home themes it has no actionsCluster
 * and uses item rows where those use cards. Both inflate paths end in bind, which finds each child
 * in turn and builds the object only when every one exists, leaving all public fields non-null. A
 * missing child stops the bind with a NullPointerException naming its id.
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

public final class ActivityHomeTheme3Binding implements ViewBinding {
  /**
   * Returned by getRoot and otherwise hidden; the public final children are set once by the
   * constructor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 bannerPager;

  /**
   * Declared as plain View, so its lookup succeeds for a view of any class carrying this id.
   */
  @NonNull
  public final View bannerPlaceholder;

  @NonNull
  public final LinearLayout itemAccount;

  @NonNull
  public final LinearLayout itemExit;

  @NonNull
  public final LinearLayout itemExpiry;

  @NonNull
  public final LinearLayout itemLiveTv;

  @NonNull
  public final LinearLayout itemMovies;

  @NonNull
  public final LinearLayout itemRefresh;

  @NonNull
  public final LinearLayout itemRenew;

  @NonNull
  public final LinearLayout itemSeries;

  @NonNull
  public final LinearLayout itemServerSwitch;

  @NonNull
  public final LinearLayout itemSettings;

  @NonNull
  public final LinearLayout itemTodos;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivSidebarLogo;

  @NonNull
  public final TextView tvBannerPlaceholder;

  @NonNull
  public final TextView tvExpiry;

  /**
   * Callable only from bind, which supplies each argument only after its null check has passed.
   */
  private ActivityHomeTheme3Binding(
      @NonNull FrameLayout rootView,
      @NonNull ViewPager2 bannerPager,
      @NonNull View bannerPlaceholder,
      @NonNull LinearLayout itemAccount,
      @NonNull LinearLayout itemExit,
      @NonNull LinearLayout itemExpiry,
      @NonNull LinearLayout itemLiveTv,
      @NonNull LinearLayout itemMovies,
      @NonNull LinearLayout itemRefresh,
      @NonNull LinearLayout itemRenew,
      @NonNull LinearLayout itemSeries,
      @NonNull LinearLayout itemServerSwitch,
      @NonNull LinearLayout itemSettings,
      @NonNull LinearLayout itemTodos,
      @NonNull ImageView ivBackground,
      @NonNull ImageView ivSidebarLogo,
      @NonNull TextView tvBannerPlaceholder,
      @NonNull TextView tvExpiry) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.bannerPlaceholder = bannerPlaceholder;
    this.itemAccount = itemAccount;
    this.itemExit = itemExit;
    this.itemExpiry = itemExpiry;
    this.itemLiveTv = itemLiveTv;
    this.itemMovies = itemMovies;
    this.itemRefresh = itemRefresh;
    this.itemRenew = itemRenew;
    this.itemSeries = itemSeries;
    this.itemServerSwitch = itemServerSwitch;
    this.itemSettings = itemSettings;
    this.itemTodos = itemTodos;
    this.ivBackground = ivBackground;
    this.ivSidebarLogo = ivSidebarLogo;
    this.tvBannerPlaceholder = tvBannerPlaceholder;
    this.tvExpiry = tvExpiry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeTheme3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTheme3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attachment is done by addView below
    // so that the value passed to bind is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.activity_home_theme_3, parent, false);
    // A null parent with attachToParent true fails at parent.addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeTheme3Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Lookups run in the order written; with itemAccount and itemTodos both absent, id holds the
    // itemAccount value when the break happens, and the lookups from itemExit onward never run.
    missingId: {
      id = R.id.bannerPager;
      // The lookup searches below rootView and the result is cast to ViewPager2 on assignment, so
      // a wrong-class view with this id throws ClassCastException rather than giving null.
      ViewPager2 bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.bannerPlaceholder;
      View bannerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (bannerPlaceholder == null) {
        break missingId;
      }

      id = R.id.itemAccount;
      LinearLayout itemAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemAccount == null) {
        break missingId;
      }

      id = R.id.itemExit;
      LinearLayout itemExit = ViewBindings.findChildViewById(rootView, id);
      if (itemExit == null) {
        break missingId;
      }

      id = R.id.itemExpiry;
      LinearLayout itemExpiry = ViewBindings.findChildViewById(rootView, id);
      if (itemExpiry == null) {
        break missingId;
      }

      id = R.id.itemLiveTv;
      LinearLayout itemLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveTv == null) {
        break missingId;
      }

      id = R.id.itemMovies;
      LinearLayout itemMovies = ViewBindings.findChildViewById(rootView, id);
      if (itemMovies == null) {
        break missingId;
      }

      id = R.id.itemRefresh;
      LinearLayout itemRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemRefresh == null) {
        break missingId;
      }

      id = R.id.itemRenew;
      LinearLayout itemRenew = ViewBindings.findChildViewById(rootView, id);
      if (itemRenew == null) {
        break missingId;
      }

      id = R.id.itemSeries;
      LinearLayout itemSeries = ViewBindings.findChildViewById(rootView, id);
      if (itemSeries == null) {
        break missingId;
      }

      id = R.id.itemServerSwitch;
      LinearLayout itemServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemServerSwitch == null) {
        break missingId;
      }

      id = R.id.itemSettings;
      LinearLayout itemSettings = ViewBindings.findChildViewById(rootView, id);
      if (itemSettings == null) {
        break missingId;
      }

      id = R.id.itemTodos;
      LinearLayout itemTodos = ViewBindings.findChildViewById(rootView, id);
      if (itemTodos == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivSidebarLogo;
      ImageView ivSidebarLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSidebarLogo == null) {
        break missingId;
      }

      id = R.id.tvBannerPlaceholder;
      TextView tvBannerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvExpiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      // Reached only when all seventeen children were found; a root that is not a FrameLayout
      // fails this cast with ClassCastException.
      return new ActivityHomeTheme3Binding((FrameLayout) rootView, bannerPager, bannerPlaceholder,
          itemAccount, itemExit, itemExpiry, itemLiveTv, itemMovies, itemRefresh, itemRenew,
          itemSeries, itemServerSwitch, itemSettings, itemTodos, ivBackground, ivSidebarLogo,
          tvBannerPlaceholder, tvExpiry);
    }
    // The full resource name goes into the message, for example "com.pelmedor.app:id/itemTodos".
    // Only the first missing view in lookup order appears.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException here, so recovering from a layout that lacks a child
    // means catching that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
