/*
 * Binds the dialog_edit_profile layout, whose root is a ScrollView, to five typed child
 * references. inflate creates the tree and delegates to bind, which looks up each child by id and
 * either returns a complete instance or throws naming the first missing id.
 */
package com.pelmedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.R;

public final class DialogEditProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDeleteProfile;

  @NonNull
  public final ImageView ivCurrentAvatar;

  /**
   * Typed as RecyclerView, so a view with id rv_avatars of another class fails with
   * ClassCastException when the lookup result is assigned, not on the missing-id path.
   */
  @NonNull
  public final RecyclerView rvAvatars;

  @NonNull
  public final TextView tvProfileName;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private DialogEditProfileBinding(@NonNull ScrollView rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnDeleteProfile, @NonNull ImageView ivCurrentAvatar,
      @NonNull RecyclerView rvAvatars, @NonNull TextView tvProfileName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeleteProfile = btnDeleteProfile;
    this.ivCurrentAvatar = ivCurrentAvatar;
    this.rvAvatars = rvAvatars;
    this.tvProfileName = tvProfileName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only supplies layout params; attaching happens
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btn_cancel, btn_delete_profile, iv_current_avatar, rv_avatars, tv_profile_name;
    // id is reassigned before each, so the exception reports exactly the first absent view.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete_profile;
      TextView btnDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteProfile == null) {
        break missingId;
      }

      id = R.id.iv_current_avatar;
      ImageView ivCurrentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentAvatar == null) {
        break missingId;
      }

      id = R.id.rv_avatars;
      RecyclerView rvAvatars = ViewBindings.findChildViewById(rootView, id);
      if (rvAvatars == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      // The root cast is made only here, so a layout whose root is not a ScrollView fails with
      // ClassCastException after all five lookups succeed.
      return new DialogEditProfileBinding((ScrollView) rootView, btnCancel, btnDeleteProfile,
          ivCurrentAvatar, rvAvatars, tvProfileName);
    }
    // Reached only through a break, with id still holding the failing lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
