/*
 * Binds the twelve views of the platform content layout, with a FrameLayout as root, to typed
 * fields. Both inflate methods inflate the layout and pass its root to bind. bind looks each view
 * up by id, in the same order as the fields, and either builds the binding or throws naming the
 * first view it could not find. An instance holds only the views it was built with.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.R;

public final class SearchBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it as a FrameLayout rather than a
   * plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout layoutChannelSection;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutResults;

  @NonNull
  public final LinearLayout layoutSeriesSection;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final RecyclerView rvSeries;

  @NonNull
  public final TextView tvChannelCount;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSeriesCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only place an instance is made, and only after every lookup has
   * returned a view.
   */
  private SearchBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnBack,
      @NonNull EditText etSearch, @NonNull LinearLayout layoutChannelSection,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutResults,
      @NonNull LinearLayout layoutSeriesSection, @NonNull RecyclerView rvChannels,
      @NonNull RecyclerView rvSeries, @NonNull TextView tvChannelCount, @NonNull TextView tvEmpty,
      @NonNull TextView tvSeriesCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etSearch = etSearch;
    this.layoutChannelSection = layoutChannelSection;
    this.layoutContent = layoutContent;
    this.layoutResults = layoutResults;
    this.layoutSeriesSection = layoutSeriesSection;
    this.rvChannels = rvChannels;
    this.rvSeries = rvSeries;
    this.tvChannelCount = tvChannelCount;
    this.tvEmpty = tvEmpty;
    this.tvSeriesCount = tvSeriesCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root has no parent and the caller must add
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than the
    // parent. When attachToParent is true, the root is added by hand so that bind still receives
    // the layout root.
    View root = inflater.inflate(R.layout.activity_platform_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores id before its lookup, so a null result breaks out with id naming that view.
    // For example, if btnBack is found but etSearch is not, id holds R.id.etSearch and the later
    // lookups are never made.
    missingId: {
      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutChannelSection;
      LinearLayout layoutChannelSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutChannelSection == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutResults;
      LinearLayout layoutResults = ViewBindings.findChildViewById(rootView, id);
      if (layoutResults == null) {
        break missingId;
      }

      id = R.id.layoutSeriesSection;
      LinearLayout layoutSeriesSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeriesSection == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.rvSeries;
      RecyclerView rvSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      id = R.id.tvChannelCount;
      TextView tvChannelCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelCount == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvSeriesCount;
      TextView tvSeriesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root passed to bind is not a FrameLayout.
      return new SearchBinding((FrameLayout) rootView, btnBack, etSearch, layoutChannelSection,
          layoutContent, layoutResults, layoutSeriesSection, rvChannels, rvSeries, tvChannelCount,
          tvEmpty, tvSeriesCount, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
