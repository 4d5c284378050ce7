/*
 * Holds typed references to the fifteen views of the activity_home_theme_d layout, plus its
 * FrameLayout root, so callers can reach them without their own findViewById calls. Either inflate
 * overload builds the view tree from that layout and passes the root to bind. bind looks up every
 * required ID in a fixed order and calls the private constructor only after all of them are found.
 * If any lookup fails, no binding is created and a NullPointerException names the first missing
 * ID. The references are final, so they always point into the one tree that was bound.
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
 * Implements ViewBinding, so getRoot returns the layout's top view, and every public field points
 * to a descendant of that same view.
 */
public final class ActivityHomeThemeDBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to FrameLayout, so a layout
   * whose top view is another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionsCluster;

  /**
   * The view found under this ID must really be a ViewPager2, because the generic lookup in bind
   * casts it on assignment and throws ClassCastException otherwise.
   */
  @NonNull
  public final ViewPager2 bannerPager;

  @NonNull
  public final ImageButton btnExit;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final ImageButton btnRenew;

  @NonNull
  public final ImageButton btnSettings;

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
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvExpiry;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking that
   * it is non-null.
   */
  private ActivityHomeThemeDBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionsCluster, @NonNull ViewPager2 bannerPager,
      @NonNull ImageButton btnExit, @NonNull ImageButton btnRefresh, @NonNull ImageButton btnRenew,
      @NonNull ImageButton btnSettings, @NonNull LinearLayout cardAccount,
      @NonNull LinearLayout cardLiveTv, @NonNull LinearLayout cardMovies,
      @NonNull LinearLayout cardSeries, @NonNull LinearLayout cardServerSwitch,
      @NonNull LinearLayout cardTodos, @NonNull ImageView ivBackground, @NonNull ImageView ivLogo,
      @NonNull TextView tvExpiry) {
    this.rootView = rootView;
    this.actionsCluster = actionsCluster;
    this.bannerPager = bannerPager;
    this.btnExit = btnExit;
    this.btnRefresh = btnRefresh;
    this.btnRenew = btnRenew;
    this.btnSettings = btnSettings;
    this.cardAccount = cardAccount;
    this.cardLiveTv = cardLiveTv;
    this.cardMovies = cardMovies;
    this.cardSeries = cardSeries;
    this.cardServerSwitch = cardServerSwitch;
    this.cardTodos = cardTodos;
    this.ivBackground = ivBackground;
    this.ivLogo = ivLogo;
    this.tvExpiry = tvExpiry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static ActivityHomeThemeDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeThemeDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: parent only supplies layout params, and attaching is done
    // by hand below so that root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.activity_home_theme_d, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeThemeDBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id holding the first view that was not found, and control falls through to the throw.
    missingId: {
      id = R.id.actionsCluster;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches.
      LinearLayout actionsCluster = ViewBindings.findChildViewById(rootView, id);
      if (actionsCluster == null) {
        break missingId;
      }

      id = R.id.bannerPager;
      ViewPager2 bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.btnExit;
      ImageButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnRenew;
      ImageButton btnRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnRenew == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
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

      id = R.id.tvExpiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed, so the constructor never receives null.
      return new ActivityHomeThemeDBinding((FrameLayout) rootView, actionsCluster, bannerPager,
          btnExit, btnRefresh, btnRenew, btnSettings, cardAccount, cardLiveTv, cardMovies,
          cardSeries, cardServerSwitch, cardTodos, ivBackground, ivLogo, tvExpiry);
    }
    // For example, if cardMovies is absent, id holds R.id.cardMovies, and getResourceName gives a
    // name of the form package:id/cardMovies for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
