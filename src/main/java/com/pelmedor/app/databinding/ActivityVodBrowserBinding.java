/*
 * Binds the views of the activity_vod_browser layout to typed final fields, in the same way as the
 * settings binding. inflate creates the layout and passes its root to bind, which looks up nine
 * IDs and builds the binding only when all are found, throwing otherwise.
 */
package com.pelmedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.R;

public final class ActivityVodBrowserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Here btnBack is a LinearLayout, whereas the settings binding asks for an ImageView under the
   * same ID, so each layout's btnBack view must match the type its own binding requests.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Both RecyclerViews are only found and stored; this class sets no adapter or layout manager on
   * them.
   */
  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvCategoriesHeader;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the sole creator; parameter order follows the field order and must match
   * the call in bind.
   */
  private ActivityVodBrowserBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnBack,
      @NonNull EditText etSearch, @NonNull ImageView ivBackground,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvCategories,
      @NonNull RecyclerView rvContent, @NonNull TextView tvCategoriesHeader,
      @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etSearch = etSearch;
    this.ivBackground = ivBackground;
    this.progressLoading = progressLoading;
    this.rvCategories = rvCategories;
    this.rvContent = rvContent;
    this.tvCategoriesHeader = tvCategoriesHeader;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root rather than the
    // parent, which bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.activity_vod_browser, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodBrowserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names the view that was
      // missing.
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

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvCategoriesHeader;
      TextView tvCategoriesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoriesHeader == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all nine lookups, so a root of another class fails
      // with ClassCastException rather than the missing-view message.
      return new ActivityVodBrowserBinding((FrameLayout) rootView, btnBack, etSearch, ivBackground,
          progressLoading, rvCategories, rvContent, tvCategoriesHeader, tvCount, tvTitle);
    }
    // Only the first missing ID in lookup order is named, e.g. "Missing required view with ID:
    // com.pelmedor.app:id/rvContent".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
