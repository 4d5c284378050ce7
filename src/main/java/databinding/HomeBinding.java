/*
 * Gives typed access to the activity_home_theme_8 layout: 27 views under a FrameLayout root, ten
 * of which are nav items held as their own NavItemBinding. inflate builds the tree, and bind
 * resolves each view by id in alphabetical field order. For each nav item, bind passes the found
 * view to NavItemBinding.bind and hands the resulting binding, not the raw view, to the private
 * constructor. A binding therefore exists only when every view was found, and the first missing id
 * stops bind with a NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.R;

/**
 * Built only by bind, whether through inflate or directly on an existing tree; the constructor is
 * private.
 */
public final class HomeBinding implements ViewBinding {
  /**
   * Top of the tree as passed to bind, and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final LinearLayout actionRow;
  /**
   * backdropView and ivBackground are two separate ImageViews with their own ids.
   */
  @NonNull
  public final ImageView backdropView;
  @NonNull
  public final RecyclerView bottomRow;
  /**
   * cardFrame is a FrameLayout inside the tree, distinct from the root FrameLayout.
   */
  @NonNull
  public final FrameLayout cardFrame;
  /**
   * Typed only as View, so bind accepts any kind of view under this id.
   */
  @NonNull
  public final View focusGuard;
  @NonNull
  public final ImageView ivBackground;
  @NonNull
  public final ImageView ivSidebarLogo;
  /**
   * Each of the ten nav fields holds the NavItemBinding that bind made from the view with the same
   * id, not the view itself.
   */
  @NonNull
  public final NavItemBinding navChannels;
  @NonNull
  public final NavItemBinding navGames;
  @NonNull
  public final NavItemBinding navHome;
  @NonNull
  public final NavItemBinding navLabel;
  @NonNull
  public final NavItemBinding navMovies;
  @NonNull
  public final NavItemBinding navNotifications;
  @NonNull
  public final NavItemBinding navPlaylist;
  @NonNull
  public final NavItemBinding navRenew;
  @NonNull
  public final NavItemBinding navSeries;
  @NonNull
  public final NavItemBinding navSettings;
  /**
   * platformRow, topRow and bottomRow are three separate RecyclerViews; each shows nothing until
   * an adapter and layout manager are set on it.
   */
  @NonNull
  public final RecyclerView platformRow;
  /**
   * The NestedScrollView with this id; as a scroll container it may hold only one direct child.
   */
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final LinearLayout sidebar;
  @NonNull
  public final RecyclerView topRow;
  /**
   * tvCast through tvTitle are six plain TextViews; nothing in this class sets their text.
   */
  @NonNull
  public final TextView tvCast;
  @NonNull
  public final TextView tvDirector;
  @NonNull
  public final TextView tvGenre;
  @NonNull
  public final TextView tvOverview;
  @NonNull
  public final TextView tvRuntime;
  @NonNull
  public final TextView tvTitle;
  /**
   * Receives every view after bind has checked it, with the nav items already wrapped; the
   * argument order matches the field order.
   */
  private HomeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionRow, @NonNull
      ImageView backdropView, @NonNull RecyclerView bottomRow, @NonNull FrameLayout cardFrame,
      @NonNull View focusGuard, @NonNull ImageView ivBackground, @NonNull ImageView ivSidebarLogo,
      @NonNull NavItemBinding navChannels, @NonNull NavItemBinding navGames, @NonNull NavItemBinding
      navHome, @NonNull NavItemBinding navLabel, @NonNull NavItemBinding navMovies, @NonNull
      NavItemBinding navNotifications, @NonNull NavItemBinding navPlaylist, @NonNull NavItemBinding
      navRenew, @NonNull NavItemBinding navSeries, @NonNull NavItemBinding navSettings, @NonNull
      RecyclerView platformRow, @NonNull NestedScrollView scrollView, @NonNull LinearLayout sidebar,
      @NonNull RecyclerView topRow, @NonNull TextView tvCast, @NonNull TextView tvDirector, @NonNull
      TextView tvGenre, @NonNull TextView tvOverview, @NonNull TextView tvRuntime, @NonNull TextView
      tvTitle) {
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.backdropView = backdropView;
    this.bottomRow = bottomRow;
    this.cardFrame = cardFrame;
    this.focusGuard = focusGuard;
    this.ivBackground = ivBackground;
    this.ivSidebarLogo = ivSidebarLogo;
    this.navChannels = navChannels;
    this.navGames = navGames;
    this.navHome = navHome;
    this.navLabel = navLabel;
    this.navMovies = navMovies;
    this.navNotifications = navNotifications;
    this.navPlaylist = navPlaylist;
    this.navRenew = navRenew;
    this.navSeries = navSeries;
    this.navSettings = navSettings;
    this.platformRow = platformRow;
    this.scrollView = scrollView;
    this.sidebar = sidebar;
    this.topRow = topRow;
    this.tvCast = tvCast;
    this.tvDirector = tvDirector;
    this.tvGenre = tvGenre;
    this.tvOverview = tvOverview;
    this.tvRuntime = tvRuntime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params until it is
   * added to a container.
   */
  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates activity_home_theme_8 with the parent used only for layout params; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_home_theme_8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name. id is assigned before each one, so a break
    // leaves the missing view's id for the message.
    missingId: {
      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.backdropView;
      ImageView backdropView = ViewBindings.findChildViewById(rootView, id);
      if (backdropView == null) {
        break missingId;
      }

      id = R.id.bottomRow;
      RecyclerView bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.cardFrame;
      FrameLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = R.id.focusGuard;
      View focusGuard = ViewBindings.findChildViewById(rootView, id);
      if (focusGuard == null) {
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

      // For a nav item, the outer view is found first, and only if it exists is it handed to
      // NavItemBinding.bind.
      id = R.id.navChannels;
      View navChannels = ViewBindings.findChildViewById(rootView, id);
      if (navChannels == null) {
        break missingId;
      }
      // An exception thrown by NavItemBinding.bind propagates straight out of this method; only a
      // null outer view leads to the missingId message.
      NavItemBinding binding_navChannels = NavItemBinding.bind(navChannels);

      id = R.id.navGames;
      View navGames = ViewBindings.findChildViewById(rootView, id);
      if (navGames == null) {
        break missingId;
      }
      NavItemBinding binding_navGames = NavItemBinding.bind(navGames);

      id = R.id.navHome;
      View navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }
      NavItemBinding binding_navHome = NavItemBinding.bind(navHome);

      id = R.id.navLabel;
      View navLabel = ViewBindings.findChildViewById(rootView, id);
      if (navLabel == null) {
        break missingId;
      }
      NavItemBinding binding_navLabel = NavItemBinding.bind(navLabel);

      id = R.id.navMovies;
      View navMovies = ViewBindings.findChildViewById(rootView, id);
      if (navMovies == null) {
        break missingId;
      }
      NavItemBinding binding_navMovies = NavItemBinding.bind(navMovies);

      id = R.id.navNotifications;
      View navNotifications = ViewBindings.findChildViewById(rootView, id);
      if (navNotifications == null) {
        break missingId;
      }
      NavItemBinding binding_navNotifications = NavItemBinding.bind(navNotifications);

      id = R.id.navPlaylist;
      View navPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (navPlaylist == null) {
        break missingId;
      }
      NavItemBinding binding_navPlaylist = NavItemBinding.bind(navPlaylist);

      id = R.id.navRenew;
      View navRenew = ViewBindings.findChildViewById(rootView, id);
      if (navRenew == null) {
        break missingId;
      }
      NavItemBinding binding_navRenew = NavItemBinding.bind(navRenew);

      id = R.id.navSeries;
      View navSeries = ViewBindings.findChildViewById(rootView, id);
      if (navSeries == null) {
        break missingId;
      }
      NavItemBinding binding_navSeries = NavItemBinding.bind(navSeries);

      id = R.id.navSettings;
      View navSettings = ViewBindings.findChildViewById(rootView, id);
      if (navSettings == null) {
        break missingId;
      }
      NavItemBinding binding_navSettings = NavItemBinding.bind(navSettings);

      // After the nav items, the remaining views are looked up the same way, and a miss still
      // reports its own id.
      id = R.id.platformRow;
      RecyclerView platformRow = ViewBindings.findChildViewById(rootView, id);
      if (platformRow == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sidebar;
      LinearLayout sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.topRow;
      RecyclerView topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = R.id.tvCast;
      TextView tvCast = ViewBindings.findChildViewById(rootView, id);
      if (tvCast == null) {
        break missingId;
      }

      id = R.id.tvDirector;
      TextView tvDirector = ViewBindings.findChildViewById(rootView, id);
      if (tvDirector == null) {
        break missingId;
      }

      id = R.id.tvGenre;
      TextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) {
        break missingId;
      }

      id = R.id.tvOverview;
      TextView tvOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvOverview == null) {
        break missingId;
      }

      id = R.id.tvRuntime;
      TextView tvRuntime = ViewBindings.findChildViewById(rootView, id);
      if (tvRuntime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passes the ten NavItemBindings in place of their views. The root cast needs a FrameLayout
      // at the top of the tree, otherwise ClassCastException is thrown.
      return new HomeBinding((FrameLayout) rootView, actionRow, backdropView, bottomRow, cardFrame,
          focusGuard, ivBackground, ivSidebarLogo, binding_navChannels, binding_navGames,
          binding_navHome, binding_navLabel, binding_navMovies, binding_navNotifications,
          binding_navPlaylist, binding_navRenew, binding_navSeries, binding_navSettings,
          platformRow, scrollView, sidebar, topRow, tvCast, tvDirector, tvGenre, tvOverview,
          tvRuntime, tvTitle);
    }
    // Reached only by a break; getResourceName gives the id's full resource name, in
    // package:id/navHome form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
