/*
 * Holds typed references to the views of the dialog_app_update layout so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind resolves each required child by id in a fixed order, then either returns an instance whose
 * fields are all non-null or throws naming the first id it could not find.
 */
package com.pelmedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to FrameLayout, so a layout with another root type
   * fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout appUpdateDialogCard;

  /**
   * Same object as rootView; it is bound by casting the root because findChildViewById searches
   * only below the root.
   */
  @NonNull
  public final FrameLayout appUpdateDialogRoot;

  @NonNull
  public final TextView btnAppUpdateAction;

  @NonNull
  public final TextView btnAppUpdateLater;

  @NonNull
  public final ProgressBar pbAppUpdate;

  @NonNull
  public final TextView tvAppUpdateMessage;

  @NonNull
  public final TextView tvAppUpdateStatus;

  @NonNull
  public final TextView tvAppUpdateTitle;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private DialogAppUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout appUpdateDialogCard, @NonNull FrameLayout appUpdateDialogRoot,
      @NonNull TextView btnAppUpdateAction, @NonNull TextView btnAppUpdateLater,
      @NonNull ProgressBar pbAppUpdate, @NonNull TextView tvAppUpdateMessage,
      @NonNull TextView tvAppUpdateStatus, @NonNull TextView tvAppUpdateTitle) {
    this.rootView = rootView;
    this.appUpdateDialogCard = appUpdateDialogCard;
    this.appUpdateDialogRoot = appUpdateDialogRoot;
    this.btnAppUpdateAction = btnAppUpdateAction;
    this.btnAppUpdateLater = btnAppUpdateLater;
    this.pbAppUpdate = pbAppUpdate;
    this.tvAppUpdateMessage = tvAppUpdateMessage;
    this.tvAppUpdateStatus = tvAppUpdateStatus;
    this.tvAppUpdateTitle = tvAppUpdateTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching layout params; attaching is done
    // separately, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the first missing view; if
    // btnAppUpdateLater is absent, the message names it and later ids go unchecked.
    missingId: {
      id = R.id.appUpdateDialogCard;
      LinearLayout appUpdateDialogCard = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateDialogCard == null) {
        break missingId;
      }

      FrameLayout appUpdateDialogRoot = (FrameLayout) rootView;

      id = R.id.btnAppUpdateAction;
      TextView btnAppUpdateAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAppUpdateAction == null) {
        break missingId;
      }

      id = R.id.btnAppUpdateLater;
      TextView btnAppUpdateLater = ViewBindings.findChildViewById(rootView, id);
      if (btnAppUpdateLater == null) {
        break missingId;
      }

      id = R.id.pbAppUpdate;
      ProgressBar pbAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (pbAppUpdate == null) {
        break missingId;
      }

      id = R.id.tvAppUpdateMessage;
      TextView tvAppUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUpdateMessage == null) {
        break missingId;
      }

      id = R.id.tvAppUpdateStatus;
      TextView tvAppUpdateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUpdateStatus == null) {
        break missingId;
      }

      id = R.id.tvAppUpdateTitle;
      TextView tvAppUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUpdateTitle == null) {
        break missingId;
      }

      return new DialogAppUpdateBinding((FrameLayout) rootView, appUpdateDialogCard,
          appUpdateDialogRoot, btnAppUpdateAction, btnAppUpdateLater, pbAppUpdate,
          tvAppUpdateMessage, tvAppUpdateStatus, tvAppUpdateTitle);
    }
    // getResourceName supplies the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
