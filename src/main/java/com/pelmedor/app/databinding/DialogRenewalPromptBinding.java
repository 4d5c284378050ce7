/*
 * Binds the dialog_renewal_prompt layout: a FrameLayout root holding a card, two buttons, an
 * ImageView and three text views. inflate builds the tree and hands its root to bind. bind
 * resolves the children by id in order, then either returns an instance whose fields are all
 * non-null or throws naming the first missing id.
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

public final class DialogRenewalPromptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRenewalAction;

  @NonNull
  public final TextView btnRenewalClose;

  @NonNull
  public final ImageView ivRenewalQr;

  @NonNull
  public final LinearLayout renewalDialogCard;

  /**
   * Same object as rootView; it is bound by casting the root, since findChildViewById searches
   * only below the root and would never return it.
   */
  @NonNull
  public final FrameLayout renewalDialogRoot;

  @NonNull
  public final TextView tvRenewalMessage;

  @NonNull
  public final TextView tvRenewalQrHint;

  @NonNull
  public final TextView tvRenewalTitle;

  private DialogRenewalPromptBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnRenewalAction, @NonNull TextView btnRenewalClose,
      @NonNull ImageView ivRenewalQr, @NonNull LinearLayout renewalDialogCard,
      @NonNull FrameLayout renewalDialogRoot, @NonNull TextView tvRenewalMessage,
      @NonNull TextView tvRenewalQrHint, @NonNull TextView tvRenewalTitle) {
    this.rootView = rootView;
    this.btnRenewalAction = btnRenewalAction;
    this.btnRenewalClose = btnRenewalClose;
    this.ivRenewalQr = ivRenewalQr;
    this.renewalDialogCard = renewalDialogCard;
    this.renewalDialogRoot = renewalDialogRoot;
    this.tvRenewalMessage = tvRenewalMessage;
    this.tvRenewalQrHint = tvRenewalQrHint;
    this.tvRenewalTitle = tvRenewalTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenewalPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenewalPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true it must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_renewal_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenewalPromptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so a break leaves it pointing at the failing view; if
    // only tvRenewalQrHint is missing, the message names it and tvRenewalTitle is never looked up.
    missingId: {
      id = R.id.btnRenewalAction;
      TextView btnRenewalAction = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewalAction == null) {
        break missingId;
      }

      id = R.id.btnRenewalClose;
      TextView btnRenewalClose = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewalClose == null) {
        break missingId;
      }

      id = R.id.ivRenewalQr;
      ImageView ivRenewalQr = ViewBindings.findChildViewById(rootView, id);
      if (ivRenewalQr == null) {
        break missingId;
      }

      id = R.id.renewalDialogCard;
      LinearLayout renewalDialogCard = ViewBindings.findChildViewById(rootView, id);
      if (renewalDialogCard == null) {
        break missingId;
      }

      // The cast sits between the card and message lookups, so a root that is not a FrameLayout
      // throws ClassCastException only after the first four children are found.
      FrameLayout renewalDialogRoot = (FrameLayout) rootView;

      id = R.id.tvRenewalMessage;
      TextView tvRenewalMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalMessage == null) {
        break missingId;
      }

      id = R.id.tvRenewalQrHint;
      TextView tvRenewalQrHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalQrHint == null) {
        break missingId;
      }

      id = R.id.tvRenewalTitle;
      TextView tvRenewalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as renewalDialogRoot.
      return new DialogRenewalPromptBinding((FrameLayout) rootView, btnRenewalAction,
          btnRenewalClose, ivRenewalQr, renewalDialogCard, renewalDialogRoot, tvRenewalMessage,
          tvRenewalQrHint, tvRenewalTitle);
    }
    // Reached only through a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
