/*
 * Binds the views of the activity_home_theme_4 layout to typed, final fields so callers can reach
 * them without their own lookups. Callers either inflate the layout, which then calls bind, or
 * hand an already inflated view to bind directly. bind looks up seventeen child views by id in a
 * fixed order and builds the object only when every one is found; otherwise it throws, naming the
 * first absent id. Once built, the object only holds references and does no further lookups.
 */
package com.pelmedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelmedor.app.R;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * an object exists.
 */
public final class ActivityHomeTheme4Binding implements ViewBinding {
  /**
   * Holds the view given to bind; bind casts it to FrameLayout after all lookups succeed, so a
   * root of another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionsCluster;

  @NonNull
  public final ViewPager2 bannerPager;

  /**
   * Declared as a plain View, so any widget type carrying this id is accepted, while the typed
   * fields require the layout to use a matching widget class.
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
  public final ImageButton itemExit;

  @NonNull
  public final ImageButton itemRefresh;

  @NonNull
  public final ImageButton itemRenew;

  @NonNull
  public final ImageButton itemSettings;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvBannerPlaceholder;

  @NonNull
  public final TextView tvExpiry;

  /**
   * Only stores references; no checks are needed here because bind has already rejected every
   * null.
   */
  private ActivityHomeTheme4Binding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionsCluster, @NonNull ViewPager2 bannerPager,
      @NonNull View bannerPlaceholder, @NonNull LinearLayout cardAccount,
      @NonNull LinearLayout cardLiveTv, @NonNull LinearLayout cardMovies,
      @NonNull LinearLayout cardSeries, @NonNull LinearLayout cardServerSwitch,
      @NonNull LinearLayout cardTodos, @NonNull ImageButton itemExit,
      @NonNull ImageButton itemRefresh, @NonNull ImageButton itemRenew,
      @NonNull ImageButton itemSettings, @NonNull ImageView ivBackground, @NonNull ImageView ivLogo,
      @NonNull TextView tvBannerPlaceholder, @NonNull TextView tvExpiry) {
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
    // Returns the same instance bind received, on each call.
    return rootView;
  }

  @NonNull
  public static ActivityHomeTheme4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTheme4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params fitting
    // parent without attaching, and keeps the returned view the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_home_theme_4, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a lookup failure leaves the view already added to parent.
    return bind(root);
  }

  /**
   * The order of the checks below decides which id is reported when several are absent: with both
   * cardMovies and tvExpiry gone, the message names cardMovies.
   */
  @NonNull
  public static ActivityHomeTheme4Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.actionsCluster;
      LinearLayout actionsCluster = ViewBindings.findChildViewById(rootView, id);
      if (actionsCluster == null) {
        break missingId;
      }

      id = R.id.bannerPager;
      // Assigning into a ViewPager2 variable casts the found view, so a different widget with this
      // id throws ClassCastException instead of reaching the missing-view message.
      ViewPager2 bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.bannerPlaceholder;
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
      ImageButton itemExit = ViewBindings.findChildViewById(rootView, id);
      if (itemExit == null) {
        break missingId;
      }

      id = R.id.itemRefresh;
      ImageButton itemRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemRefresh == null) {
        break missingId;
      }

      id = R.id.itemRenew;
      ImageButton itemRenew = ViewBindings.findChildViewById(rootView, id);
      if (itemRenew == null) {
        break missingId;
      }

      id = R.id.itemSettings;
      ImageButton itemSettings = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all seventeen lookups returned non-null.
      return new ActivityHomeTheme4Binding((FrameLayout) rootView, actionsCluster, bannerPager,
          bannerPlaceholder, cardAccount, cardLiveTv, cardMovies, cardSeries, cardServerSwitch,
          cardTodos, itemExit, itemRefresh, itemRenew, itemSettings, ivBackground, ivLogo,
          tvBannerPlaceholder, tvExpiry);
    }
    // getResourceName yields the package:type/entry form, so an absent tvExpiry reports something
    // like com.pelmedor.app:id/tvExpiry.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets either a complete binding or this exception, never a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
