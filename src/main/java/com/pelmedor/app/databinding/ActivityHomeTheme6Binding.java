/*
 * Binds the views of the activity_home_theme_6 layout to typed fields so callers can reach them
 * without doing their own lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each of the twenty-four required children by id, in a fixed order, and calls
 * the private constructor only when every lookup succeeds. A missing view stops the lookups and
 * throws an exception naming that id, so a built instance never holds a null field.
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

@SuppressWarnings({"all", "warnings"})
public final class ActivityHomeTheme6Binding implements ViewBinding {
  // The layout's root is kept private and exposed only through getRoot. It is the same object bind
  // received, cast to FrameLayout.
  @NonNull
  private final FrameLayout rootView;

  // There is one public final field per required child id. Each is assigned once in the
  // constructor and is non-null, because bind refuses to build the object otherwise.
  @NonNull
  public final LinearLayout actionsCluster;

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

  @NonNull
  public final ImageView ivWireGrid;

  @NonNull
  public final View scanBeam;

  @NonNull
  public final FrameLayout tileAccount;

  @NonNull
  public final FrameLayout tileLiveTv;

  @NonNull
  public final FrameLayout tileMovies;

  @NonNull
  public final FrameLayout tileSeries;

  @NonNull
  public final FrameLayout tileServer;

  @NonNull
  public final FrameLayout tileTodos;

  @NonNull
  public final LinearLayout tilesHub;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final FrameLayout utilExit;

  @NonNull
  public final FrameLayout utilRefresh;

  @NonNull
  public final FrameLayout utilRenew;

  @NonNull
  public final FrameLayout utilSettings;

  // The constructor is private, so bind is the only way to get an instance. Arguments are
  // positional and many share a type (seven are plain View, eleven are FrameLayout), so reordering
  // the call in bind would still compile but would wire views to the wrong fields.
  private ActivityHomeTheme6Binding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionsCluster, @NonNull View glowAccount, @NonNull View glowLiveTv,
      @NonNull View glowMovies, @NonNull View glowSeries, @NonNull View glowServer,
      @NonNull View glowTodos, @NonNull ImageView ivBackground, @NonNull ImageView ivLogo,
      @NonNull ImageView ivWireGrid, @NonNull View scanBeam, @NonNull FrameLayout tileAccount,
      @NonNull FrameLayout tileLiveTv, @NonNull FrameLayout tileMovies,
      @NonNull FrameLayout tileSeries, @NonNull FrameLayout tileServer,
      @NonNull FrameLayout tileTodos, @NonNull LinearLayout tilesHub, @NonNull TextView tvExpiry,
      @NonNull TextView tvGreeting, @NonNull FrameLayout utilExit, @NonNull FrameLayout utilRefresh,
      @NonNull FrameLayout utilRenew, @NonNull FrameLayout utilSettings) {
    this.rootView = rootView;
    this.actionsCluster = actionsCluster;
    this.glowAccount = glowAccount;
    this.glowLiveTv = glowLiveTv;
    this.glowMovies = glowMovies;
    this.glowSeries = glowSeries;
    this.glowServer = glowServer;
    this.glowTodos = glowTodos;
    this.ivBackground = ivBackground;
    this.ivLogo = ivLogo;
    this.ivWireGrid = ivWireGrid;
    this.scanBeam = scanBeam;
    this.tileAccount = tileAccount;
    this.tileLiveTv = tileLiveTv;
    this.tileMovies = tileMovies;
    this.tileSeries = tileSeries;
    this.tileServer = tileServer;
    this.tileTodos = tileTodos;
    this.tilesHub = tilesHub;
    this.tvExpiry = tvExpiry;
    this.tvGreeting = tvGreeting;
    this.utilExit = utilExit;
    this.utilRefresh = utilRefresh;
    this.utilRenew = utilRenew;
    this.utilSettings = utilSettings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root object on every call; nothing is re-inflated.
    return rootView;
  }

  @NonNull
  public static ActivityHomeTheme6Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTheme6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false on purpose, so the inflater uses parent only to build the root's layout
    // params. With true it would return parent instead of the layout's own root, and bind would
    // then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_home_theme_6, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run from the inflated root, so views elsewhere in parent are never matched.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeTheme6Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path below.
    // Control reaches the code after the block only through a break, because the block itself ends
    // in a return.
    missingId: {
      // id is overwritten before every lookup, so at a break it still holds the id that failed.
      // For example, if actionsCluster is found but glowAccount is not, the message names
      // glowAccount and the later ids are never checked.
      id = R.id.actionsCluster;
      // findChildViewById searches beneath rootView, so the root's own id does not count here. Its
      // generic result is cast to the variable's type, so a view of another class under this id
      // throws ClassCastException rather than yielding null.
      LinearLayout actionsCluster = ViewBindings.findChildViewById(rootView, id);
      if (actionsCluster == null) {
        break missingId;
      }

      id = R.id.glowAccount;
      // This variable is typed as plain View, so any view class under this id is accepted; the
      // same holds for the other glow views and scanBeam.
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

      id = R.id.ivWireGrid;
      ImageView ivWireGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivWireGrid == null) {
        break missingId;
      }

      id = R.id.scanBeam;
      View scanBeam = ViewBindings.findChildViewById(rootView, id);
      if (scanBeam == null) {
        break missingId;
      }

      id = R.id.tileAccount;
      FrameLayout tileAccount = ViewBindings.findChildViewById(rootView, id);
      if (tileAccount == null) {
        break missingId;
      }

      id = R.id.tileLiveTv;
      FrameLayout tileLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (tileLiveTv == null) {
        break missingId;
      }

      id = R.id.tileMovies;
      FrameLayout tileMovies = ViewBindings.findChildViewById(rootView, id);
      if (tileMovies == null) {
        break missingId;
      }

      id = R.id.tileSeries;
      FrameLayout tileSeries = ViewBindings.findChildViewById(rootView, id);
      if (tileSeries == null) {
        break missingId;
      }

      id = R.id.tileServer;
      FrameLayout tileServer = ViewBindings.findChildViewById(rootView, id);
      if (tileServer == null) {
        break missingId;
      }

      id = R.id.tileTodos;
      FrameLayout tileTodos = ViewBindings.findChildViewById(rootView, id);
      if (tileTodos == null) {
        break missingId;
      }

      id = R.id.tilesHub;
      LinearLayout tilesHub = ViewBindings.findChildViewById(rootView, id);
      if (tilesHub == null) {
        break missingId;
      }

      id = R.id.tvExpiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.utilExit;
      FrameLayout utilExit = ViewBindings.findChildViewById(rootView, id);
      if (utilExit == null) {
        break missingId;
      }

      id = R.id.utilRefresh;
      FrameLayout utilRefresh = ViewBindings.findChildViewById(rootView, id);
      if (utilRefresh == null) {
        break missingId;
      }

      id = R.id.utilRenew;
      FrameLayout utilRenew = ViewBindings.findChildViewById(rootView, id);
      if (utilRenew == null) {
        break missingId;
      }

      id = R.id.utilSettings;
      FrameLayout utilSettings = ViewBindings.findChildViewById(rootView, id);
      if (utilSettings == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root class throws
      // ClassCastException here even when every child was found.
      return new ActivityHomeTheme6Binding((FrameLayout) rootView, actionsCluster, glowAccount,
          glowLiveTv, glowMovies, glowSeries, glowServer, glowTodos, ivBackground, ivLogo,
          ivWireGrid, scanBeam, tileAccount, tileLiveTv, tileMovies, tileSeries, tileServer,
          tileTodos, tilesHub, tvExpiry, tvGreeting, utilExit, utilRefresh, utilRenew, utilSettings);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. Callers that catch by type must expect
    // NullPointerException here, not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
