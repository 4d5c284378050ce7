/*
 * Gives typed access to the eleven views of the activity_games_guide layout: two buttons, a
 * loading overlay, three RecyclerViews and five TextViews. inflate builds the tree, and bind
 * resolves each view by id in field order. bind passes the views to the private constructor only
 * when all were found, so every field of a binding is non-null. The first missing view stops bind
 * with a NullPointerException naming its id, and the root must be a FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.R;

/**
 * Built only through inflate or bind, because the constructor is private; bind accepts any tree
 * that has these ids.
 */
public final class GamesGuideBinding implements ViewBinding {
  /**
   * The top view of the tree, the same view that was passed to bind, and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnRefresh;

  /**
   * loadingOverlay is a FrameLayout found by id inside the tree, separate from the root
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final RecyclerView rvDays;

  @NonNull
  public final RecyclerView rvLeagues;

  @NonNull
  public final RecyclerView rvMatches;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLeagueInfo;

  @NonNull
  public final TextView tvLeagueName;

  @NonNull
  public final TextView tvOverlay;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives only views that bind has already checked for null, in field order.
   */
  private GamesGuideBinding(@NonNull FrameLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnRefresh, @NonNull FrameLayout loadingOverlay, @NonNull RecyclerView rvDays,
      @NonNull RecyclerView rvLeagues, @NonNull RecyclerView rvMatches, @NonNull TextView tvEmpty,
      @NonNull TextView tvLeagueInfo, @NonNull TextView tvLeagueName, @NonNull TextView tvOverlay,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRefresh = btnRefresh;
    this.loadingOverlay = loadingOverlay;
    this.rvDays = rvDays;
    this.rvLeagues = rvLeagues;
    this.rvMatches = rvMatches;
    this.tvEmpty = tvEmpty;
    this.tvLeagueInfo = tvLeagueInfo;
    this.tvLeagueName = tvLeagueName;
    this.tvOverlay = tvOverlay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamesGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamesGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates activity_games_guide with the parent used only for layout params; attaching is done
    // below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_games_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamesGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves the id of the view that was not found, and
    // the later ids are never searched.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.rvDays;
      RecyclerView rvDays = ViewBindings.findChildViewById(rootView, id);
      if (rvDays == null) {
        break missingId;
      }

      id = R.id.rvLeagues;
      RecyclerView rvLeagues = ViewBindings.findChildViewById(rootView, id);
      if (rvLeagues == null) {
        break missingId;
      }

      id = R.id.rvMatches;
      RecyclerView rvMatches = ViewBindings.findChildViewById(rootView, id);
      if (rvMatches == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvLeagueInfo;
      TextView tvLeagueInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLeagueInfo == null) {
        break missingId;
      }

      id = R.id.tvLeagueName;
      TextView tvLeagueName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeagueName == null) {
        break missingId;
      }

      id = R.id.tvOverlay;
      TextView tvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlay == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the root of the tree to be a FrameLayout; any other type throws
      // ClassCastException.
      return new GamesGuideBinding((FrameLayout) rootView, btnClose, btnRefresh, loadingOverlay,
          rvDays, rvLeagues, rvMatches, tvEmpty, tvLeagueInfo, tvLeagueName, tvOverlay, tvTitle);
    }
    // Reached only by a break; the numeric id becomes its resource name, in package:id/rvDays
    // form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
