/*
 * Binds the layout activity_home_theme_2 to an object holding its root FrameLayout and seventeen
 * child views: the fourteen card, item and image views used by the first home theme plus a
 * ViewPager2 banner and two placeholder views. Both inflate methods finish in bind, which can also
 * be called on an existing tree. bind resolves each child in a fixed order and constructs the
 * object only when all of them exist, so no public field is ever null. The first absent child
 * aborts the bind with a NullPointerException carrying that child's resource name.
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

public final class ActivityHomeTheme2Binding implements ViewBinding {
  /**
   * Exposed only through getRoot; the public final fields give direct, unchangeable access to the
   * children.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionsCluster;

  @NonNull
  public final ViewPager2 bannerPager;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup, unlike the other
   * fields, which must match their declared class.
   */
  @NonNull
  public final View bannerPlaceholder;

  @NonNull
  public final LinearLayout cardAccount;

  @NonNull
  public final LinearLayout cardLiveTv;

  @NonNull
  public final LinearLayout cardMovies;

  @NonNull
  public final LinearLayout cardSeries;

  @NonNull
  public final LinearLayout cardServerSwitch;

  @NonNull
  public final LinearLayout cardTodos;

  @NonNull
  public final LinearLayout itemExit;

  @NonNull
  public final LinearLayout itemRefresh;

  @NonNull
  public final LinearLayout itemRenew;

  @NonNull
  public final LinearLayout itemSettings;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvBannerPlaceholder;

  @NonNull
  public final TextView tvExpiry;

  /**
   * Private, so bind is the only way to build an instance, and it passes each argument only after
   * checking it for null.
   */
  private ActivityHomeTheme2Binding(
      @NonNull FrameLayout rootView,
      @NonNull LinearLayout actionsCluster,
      @NonNull ViewPager2 bannerPager,
      @NonNull View bannerPlaceholder,
      @NonNull LinearLayout cardAccount,
      @NonNull LinearLayout cardLiveTv,
      @NonNull LinearLayout cardMovies,
      @NonNull LinearLayout cardSeries,
      @NonNull LinearLayout cardServerSwitch,
      @NonNull LinearLayout cardTodos,
      @NonNull LinearLayout itemExit,
      @NonNull LinearLayout itemRefresh,
      @NonNull LinearLayout itemRenew,
      @NonNull LinearLayout itemSettings,
      @NonNull ImageView ivBackground,
      @NonNull ImageView ivLogo,
      @NonNull TextView tvBannerPlaceholder,
      @NonNull TextView tvExpiry) {
    this.rootView = rootView;
    this.actionsCluster = actionsCluster;
    this.bannerPager = bannerPager;
    this.bannerPlaceholder = bannerPlaceholder;
    this.cardAccount = cardAccount;
    this.cardLiveTv = cardLiveTv;
    this.cardMovies = cardMovies;
    this.cardSeries = cardSeries;
    this.cardServerSwitch = cardServerSwitch;
    this.cardTodos = cardTodos;
    this.itemExit = itemExit;
    this.itemRefresh = itemRefresh;
    this.itemRenew = itemRenew;
    this.itemSettings = itemSettings;
    this.ivBackground = ivBackground;
    this.ivLogo = ivLogo;
    this.tvBannerPlaceholder = tvBannerPlaceholder;
    this.tvExpiry = tvExpiry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeTheme2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attachment; layout_ attributes
    // on the root then have no container to produce params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTheme2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call and handled by addView below, because inflating with
    // attachment on returns the parent instead of the layout's root, which bind needs as its
    // starting point.
    View root = inflater.inflate(R.layout.activity_home_theme_2, parent, false);
    // When true, parent must not be null, or parent.addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeTheme2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The labelled block lets every failed lookup jump to the shared error path with id still
    // holding the value that failed; id lives outside the block so it stays in scope there.
    missingId: {
      id = R.id.actionsCluster;
      LinearLayout actionsCluster = ViewBindings.findChildViewById(rootView, id);
      if (actionsCluster == null) {
        break missingId;
      }

      id = R.id.bannerPager;
      // The assignment casts the generic lookup result to ViewPager2, so a view with this id but a
      // different class throws ClassCastException instead of taking the missing-view path.
      ViewPager2 bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.bannerPlaceholder;
      // Only this lookup accepts any view class, since its target is declared as View.
      View bannerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (bannerPlaceholder == null) {
        break missingId;
      }

      id = R.id.cardAccount;
      LinearLayout cardAccount = ViewBindings.findChildViewById(rootView, id);
      if (cardAccount == null) {
        break missingId;
      }

      id = R.id.cardLiveTv;
      LinearLayout cardLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (cardLiveTv == null) {
        break missingId;
      }

      id = R.id.cardMovies;
      LinearLayout cardMovies = ViewBindings.findChildViewById(rootView, id);
      if (cardMovies == null) {
        break missingId;
      }

      id = R.id.cardSeries;
      LinearLayout cardSeries = ViewBindings.findChildViewById(rootView, id);
      if (cardSeries == null) {
        break missingId;
      }

      id = R.id.cardServerSwitch;
      LinearLayout cardServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cardServerSwitch == null) {
        break missingId;
      }

      id = R.id.cardTodos;
      LinearLayout cardTodos = ViewBindings.findChildViewById(rootView, id);
      if (cardTodos == null) {
        break missingId;
      }

      id = R.id.itemExit;
      LinearLayout itemExit = ViewBindings.findChildViewById(rootView, id);
      if (itemExit == null) {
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

      id = R.id.itemSettings;
      LinearLayout itemSettings = ViewBindings.findChildViewById(rootView, id);
      if (itemSettings == null) {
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

      // Runs only after all seventeen lookups succeeded; the root is cast to FrameLayout, which
      // fails with ClassCastException for any other root type.
      return new ActivityHomeTheme2Binding((FrameLayout) rootView, actionsCluster, bannerPager,
          bannerPlaceholder, cardAccount, cardLiveTv, cardMovies, cardSeries, cardServerSwitch,
          cardTodos, itemExit, itemRefresh, itemRenew, itemSettings, ivBackground, ivLogo,
          tvBannerPlaceholder, tvExpiry);
    }
    // The message carries the full resource name, for example "com.pelmedor.app:id/bannerPager".
    // Only the first absent view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException, so a caller that wants to recover from a mismatched
    // layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
