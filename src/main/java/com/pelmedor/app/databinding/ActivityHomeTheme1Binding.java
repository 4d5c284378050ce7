/*
 * Wraps the layout activity_home_theme_1 in an object holding typed references to its root
 * FrameLayout and fourteen child views found by id. Callers either use one of the two inflate
 * methods, which both end in bind, or call bind on a view tree they already have. bind finds every
 * child before the private constructor runs, so each public field of a returned instance is
 * non-null and fixed for its lifetime. If any child is absent, no instance is built and a
 * NullPointerException naming that id is thrown instead.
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

import com.pelmedor.app.R;

public final class ActivityHomeTheme1Binding implements ViewBinding {
  /**
   * Private and read only through getRoot; the other fields are public and final, so callers use
   * them directly but cannot replace them.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionsCluster;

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
  public final TextView tvExpiry;

  private ActivityHomeTheme1Binding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionsCluster, @NonNull LinearLayout cardAccount,
      @NonNull LinearLayout cardLiveTv, @NonNull LinearLayout cardMovies,
      @NonNull LinearLayout cardSeries, @NonNull LinearLayout cardServerSwitch,
      @NonNull LinearLayout cardTodos, @NonNull LinearLayout itemExit,
      @NonNull LinearLayout itemRefresh, @NonNull LinearLayout itemRenew,
      @NonNull LinearLayout itemSettings, @NonNull ImageView ivBackground,
      @NonNull ImageView ivLogo, @NonNull TextView tvExpiry) {
    this.rootView = rootView;
    this.actionsCluster = actionsCluster;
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
    this.tvExpiry = tvExpiry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static ActivityHomeTheme1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTheme1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so it can build layout params for the root, but
    // attachment stays false here and is done by addView below; inflating with attachment on would
    // return the parent, and bind would then search from the wrong root.
    View root = inflater.inflate(R.layout.activity_home_theme_1, parent, false);
    // Passing true with a null parent reaches parent.addView and throws a NullPointerException, so
    // a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeTheme1Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // id is declared outside the labelled block so its last assigned value is still readable after
    // a break; the block is left normally only through the return, so reaching the code after it
    // always means a lookup failed.
    missingId: {
      id = R.id.actionsCluster;
      // The lookup searches below rootView rather than rootView itself, and the result is cast to
      // the declared type on assignment, so a view with this id but another class fails with
      // ClassCastException rather than giving null.
      LinearLayout actionsCluster = ViewBindings.findChildViewById(rootView, id);
      if (actionsCluster == null) {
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

      id = R.id.tvExpiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast throws ClassCastException if
      // the tree's root is not a FrameLayout.
      return new ActivityHomeTheme1Binding((FrameLayout) rootView, actionsCluster, cardAccount,
          cardLiveTv, cardMovies, cardSeries, cardServerSwitch, cardTodos, itemExit, itemRefresh,
          itemRenew, itemSettings, ivBackground, ivLogo, tvExpiry);
    }
    // getResourceName gives the full name, for example "com.pelmedor.app:id/tvExpiry". Only the
    // first missing view in lookup order is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking tvExpiry, for example, ends here with "Missing required view with ID:
    // com.pelmedor.app:id/tvExpiry"; callers see a NullPointerException, not an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
