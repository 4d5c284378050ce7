/*
 * Connects the activity_playlist_selector layout to typed fields. inflate creates the view tree
 * and passes it to bind. bind looks up the five required views by id and hands them to the private
 * constructor, so a binding exists only when every view was found. A missing view ends bind with a
 * NullPointerException naming its resource id, and a root that is not a FrameLayout fails the
 * cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Holds the views of R.layout.activity_playlist_selector: the MAC title, the play button, the
 * header logo, the background and the container the playlist cards are added to.
 */
public final class ActivityPlaylistSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivHeaderLogo;

  @NonNull
  public final LinearLayout playlistContainer;

  @NonNull
  public final TextView title;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityPlaylistSelectorBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull ImageView ivBackground, @NonNull ImageView ivHeaderLogo,
      @NonNull LinearLayout playlistContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.ivBackground = ivBackground;
    this.ivHeaderLogo = ivHeaderLogo;
    this.playlistContainer = playlistContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaylistSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaylistSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching happens
    // separately below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_playlist_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaylistSelectorBinding bind(@NonNull View rootView) {
    // The first view that cannot be found is reported by its id.
    int id;
    // Each step sets id before searching, so breaking out of this block leaves id holding the view
    // that was not found. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivHeaderLogo;
      ImageView ivHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderLogo == null) {
        break missingId;
      }

      id = R.id.playlistContainer;
      LinearLayout playlistContainer = ViewBindings.findChildViewById(rootView, id);
      if (playlistContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout with any other root type throws
      // ClassCastException here.
      return new ActivityPlaylistSelectorBinding((FrameLayout) rootView, button, ivBackground,
          ivHeaderLogo, playlistContainer, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
