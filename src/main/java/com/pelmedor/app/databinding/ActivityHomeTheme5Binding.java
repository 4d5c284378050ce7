/*
 * Binds the views of the activity_home_theme_5 layout to typed, final fields so callers can use
 * them without their own lookups. Either inflate path ends in bind, which also serves views
 * inflated elsewhere. bind resolves twenty-four child views by id in a fixed order, keeping the
 * last id it tried in a local so that, on the first absent view, it can report that id's name in a
 * NullPointerException. Only when every lookup succeeds is the root cast to FrameLayout and the
 * object constructed; after that it does no further lookups.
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

/**
 * The constructor is private, so bind is the only way to get an instance and every field is
 * non-null once one exists.
 */
public final class ActivityHomeTheme5Binding implements ViewBinding {
  /**
   * Kept as a FrameLayout because bind casts the given root to that type; any other root type
   * fails with ClassCastException after the lookups.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionsCluster;

  /**
   * A plain View, so the layout may put any widget class on this id without breaking the lookup.
   */
  @NonNull
  public final View auroraVeil;

  @NonNull
  public final LinearLayout contentRoot;

  /**
   * The six glow fields are plain Views, so only the id has to be present, not a particular widget
   * class.
   */
  @NonNull
  public final View glowAccount;

  @NonNull
  public final View glowLiveTv;

  @NonNull
  public final View glowMovies;

  @NonNull
  public final View glowSeries;

  @NonNull
  public final View glowServer;

  @NonNull
  public final View glowTodos;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLogo;

  /**
   * The four orb fields and the six portal fields must be FrameLayouts; a different widget with
   * one of these ids makes its lookup throw ClassCastException rather than produce the
   * missing-view message.
   */
  @NonNull
  public final FrameLayout orbExit;

  @NonNull
  public final FrameLayout orbRefresh;

  @NonNull
  public final FrameLayout orbRenew;

  @NonNull
  public final FrameLayout orbSettings;

  @NonNull
  public final FrameLayout portalAccount;

  @NonNull
  public final FrameLayout portalLiveTv;

  @NonNull
  public final FrameLayout portalMovies;

  @NonNull
  public final FrameLayout portalSeries;

  @NonNull
  public final FrameLayout portalServer;

  @NonNull
  public final FrameLayout portalTodos;

  @NonNull
  public final LinearLayout portalsRow;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvGreeting;

  /**
   * Only assigns; bind has already rejected every null before calling this.
   */
  private ActivityHomeTheme5Binding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionsCluster, @NonNull View auroraVeil,
      @NonNull LinearLayout contentRoot, @NonNull View glowAccount, @NonNull View glowLiveTv,
      @NonNull View glowMovies, @NonNull View glowSeries, @NonNull View glowServer,
      @NonNull View glowTodos, @NonNull ImageView ivBackground, @NonNull ImageView ivLogo,
      @NonNull FrameLayout orbExit, @NonNull FrameLayout orbRefresh, @NonNull FrameLayout orbRenew,
      @NonNull FrameLayout orbSettings, @NonNull FrameLayout portalAccount,
      @NonNull FrameLayout portalLiveTv, @NonNull FrameLayout portalMovies,
      @NonNull FrameLayout portalSeries, @NonNull FrameLayout portalServer,
      @NonNull FrameLayout portalTodos, @NonNull LinearLayout portalsRow,
      @NonNull TextView tvExpiry, @NonNull TextView tvGreeting) {
    this.rootView = rootView;
    this.actionsCluster = actionsCluster;
    this.auroraVeil = auroraVeil;
    this.contentRoot = contentRoot;
    this.glowAccount = glowAccount;
    this.glowLiveTv = glowLiveTv;
    this.glowMovies = glowMovies;
    this.glowSeries = glowSeries;
    this.glowServer = glowServer;
    this.glowTodos = glowTodos;
    this.ivBackground = ivBackground;
    this.ivLogo = ivLogo;
    this.orbExit = orbExit;
    this.orbRefresh = orbRefresh;
    this.orbRenew = orbRenew;
    this.orbSettings = orbSettings;
    this.portalAccount = portalAccount;
    this.portalLiveTv = portalLiveTv;
    this.portalMovies = portalMovies;
    this.portalSeries = portalSeries;
    this.portalServer = portalServer;
    this.portalTodos = portalTodos;
    this.portalsRow = portalsRow;
    this.tvExpiry = tvExpiry;
    this.tvGreeting = tvGreeting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same instance bind received, on each call.
    return rootView;
  }

  @NonNull
  public static ActivityHomeTheme5Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment; the caller places the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTheme5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the inflater can build layout params that fit
    // parent, while the returned view stays the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_home_theme_5, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding comes after attaching, so if a required view is absent the exception is thrown with
    // the root already inside parent.
    return bind(root);
  }

  /**
   * Lookup order matters only for reporting: if glowSeries and tvGreeting are both absent,
   * glowSeries is checked first and is the one named.
   */
  @NonNull
  public static ActivityHomeTheme5Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Leaving this labeled block by break skips the constructor call and falls through to the
    // error path, with id still set to the lookup that failed.
    missingId: {
      // Each id is stored before its lookup so the error path after the block can name exactly the
      // view that was not found.
      id = R.id.actionsCluster;
      LinearLayout actionsCluster = ViewBindings.findChildViewById(rootView, id);
      if (actionsCluster == null) {
        break missingId;
      }

      id = R.id.auroraVeil;
      // The lookup searches below rootView for the id; a null here means the layout has no such
      // descendant.
      View auroraVeil = ViewBindings.findChildViewById(rootView, id);
      if (auroraVeil == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.glowAccount;
      View glowAccount = ViewBindings.findChildViewById(rootView, id);
      if (glowAccount == null) {
        break missingId;
      }

      id = R.id.glowLiveTv;
      View glowLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (glowLiveTv == null) {
        break missingId;
      }

      id = R.id.glowMovies;
      View glowMovies = ViewBindings.findChildViewById(rootView, id);
      if (glowMovies == null) {
        break missingId;
      }

      id = R.id.glowSeries;
      View glowSeries = ViewBindings.findChildViewById(rootView, id);
      if (glowSeries == null) {
        break missingId;
      }

      id = R.id.glowServer;
      View glowServer = ViewBindings.findChildViewById(rootView, id);
      if (glowServer == null) {
        break missingId;
      }

      id = R.id.glowTodos;
      View glowTodos = ViewBindings.findChildViewById(rootView, id);
      if (glowTodos == null) {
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

      id = R.id.orbSettings;
      FrameLayout orbSettings = ViewBindings.findChildViewById(rootView, id);
      if (orbSettings == null) {
        break missingId;
      }

      id = R.id.portalAccount;
      FrameLayout portalAccount = ViewBindings.findChildViewById(rootView, id);
      if (portalAccount == null) {
        break missingId;
      }

      id = R.id.portalLiveTv;
      FrameLayout portalLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (portalLiveTv == null) {
        break missingId;
      }

      id = R.id.portalMovies;
      FrameLayout portalMovies = ViewBindings.findChildViewById(rootView, id);
      if (portalMovies == null) {
        break missingId;
      }

      id = R.id.portalSeries;
      FrameLayout portalSeries = ViewBindings.findChildViewById(rootView, id);
      if (portalSeries == null) {
        break missingId;
      }

      id = R.id.portalServer;
      FrameLayout portalServer = ViewBindings.findChildViewById(rootView, id);
      if (portalServer == null) {
        break missingId;
      }

      id = R.id.portalTodos;
      FrameLayout portalTodos = ViewBindings.findChildViewById(rootView, id);
      if (portalTodos == null) {
        break missingId;
      }

      id = R.id.portalsRow;
      LinearLayout portalsRow = ViewBindings.findChildViewById(rootView, id);
      if (portalsRow == null) {
        break missingId;
      }

      id = R.id.tvExpiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      // Last check; reaching past it means all twenty-four child views were found.
      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only here, after every lookup has succeeded.
      return new ActivityHomeTheme5Binding((FrameLayout) rootView, actionsCluster, auroraVeil,
          contentRoot, glowAccount, glowLiveTv, glowMovies, glowSeries, glowServer, glowTodos,
          ivBackground, ivLogo, orbExit, orbRefresh, orbRenew, orbSettings, portalAccount,
          portalLiveTv, portalMovies, portalSeries, portalServer, portalTodos, portalsRow, tvExpiry,
          tvGreeting);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so an absent orbRenew
    // reports something like com.pelmedor.app:id/orbRenew.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled binding ever escapes; callers get a complete object or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
