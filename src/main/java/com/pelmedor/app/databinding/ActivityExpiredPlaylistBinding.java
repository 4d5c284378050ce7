/*
 * Collects the views of the activity_expired_playlist layout into one holder: fifteen typed child
 * references plus the FrameLayout root. inflate builds the view tree, optionally adds it to a
 * parent, and passes it to bind. bind can also be called on a tree that was inflated elsewhere.
 * bind looks up every id before calling the private constructor, so an instance exists only once
 * all fifteen views have been found. The first id that is missing aborts binding with a
 * NullPointerException that names it.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.R;

/**
 * The view fields are public and final and are set once in the constructor, so callers read them
 * directly. After bind succeeds, none of them is null.
 */
public final class ActivityExpiredPlaylistBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnExpiredPay;

  @NonNull
  public final AppCompatButton btnExpiredSwitchPlaylist;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBrandLogo;

  @NonNull
  public final ImageView ivExpiredQr;

  @NonNull
  public final LinearLayout qrColumn;

  @NonNull
  public final TextView tvExpiredChecking;

  @NonNull
  public final TextView tvExpiredContact;

  @NonNull
  public final TextView tvExpiredContactLabel;

  @NonNull
  public final TextView tvExpiredDate;

  @NonNull
  public final TextView tvExpiredMessage;

  @NonNull
  public final TextView tvExpiredPlaylistName;

  @NonNull
  public final TextView tvExpiredQrHint;

  @NonNull
  public final TextView tvExpiredTitle;

  @NonNull
  public final TextView tvExpiredWebsite;

  /**
   * Private, so bind is the only way to get an instance. It just stores each argument in the field
   * of the same name.
   */
  private ActivityExpiredPlaylistBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnExpiredPay, @NonNull AppCompatButton btnExpiredSwitchPlaylist,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBrandLogo,
      @NonNull ImageView ivExpiredQr, @NonNull LinearLayout qrColumn,
      @NonNull TextView tvExpiredChecking, @NonNull TextView tvExpiredContact,
      @NonNull TextView tvExpiredContactLabel, @NonNull TextView tvExpiredDate,
      @NonNull TextView tvExpiredMessage, @NonNull TextView tvExpiredPlaylistName,
      @NonNull TextView tvExpiredQrHint, @NonNull TextView tvExpiredTitle,
      @NonNull TextView tvExpiredWebsite) {
    this.rootView = rootView;
    this.btnExpiredPay = btnExpiredPay;
    this.btnExpiredSwitchPlaylist = btnExpiredSwitchPlaylist;
    this.ivBackground = ivBackground;
    this.ivBrandLogo = ivBrandLogo;
    this.ivExpiredQr = ivExpiredQr;
    this.qrColumn = qrColumn;
    this.tvExpiredChecking = tvExpiredChecking;
    this.tvExpiredContact = tvExpiredContact;
    this.tvExpiredContactLabel = tvExpiredContactLabel;
    this.tvExpiredDate = tvExpiredDate;
    this.tvExpiredMessage = tvExpiredMessage;
    this.tvExpiredPlaylistName = tvExpiredPlaylistName;
    this.tvExpiredQrHint = tvExpiredQrHint;
    this.tvExpiredTitle = tvExpiredTitle;
    this.tvExpiredWebsite = tvExpiredWebsite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Declared as FrameLayout rather than View through a covariant return, so callers get the
    // narrower type without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityExpiredPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpiredPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when a parent is given. Here the parent only supplies
    // layout params. Attaching happens by hand below, so the value passed to bind is the layout
    // root and not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_expired_playlist, parent, false);
    // attachToParent set to true requires a non-null parent, because the parent is dereferenced
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpiredPlaylistBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out to the error below with its id.
    int id;
    // Lookups run in the order written below. If ivBrandLogo and tvExpiredTitle are both absent,
    // id holds R.id.ivBrandLogo at the break, and only that name is reported.
    missingId: {
      id = R.id.btnExpiredPay;
      // Searches beneath rootView and yields null when no view carries the id. Assigning the
      // result to a typed local casts it, so a view of another class throws ClassCastException
      // instead of breaking out.
      AppCompatButton btnExpiredPay = ViewBindings.findChildViewById(rootView, id);
      if (btnExpiredPay == null) {
        break missingId;
      }

      id = R.id.btnExpiredSwitchPlaylist;
      AppCompatButton btnExpiredSwitchPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnExpiredSwitchPlaylist == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivBrandLogo;
      ImageView ivBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandLogo == null) {
        break missingId;
      }

      id = R.id.ivExpiredQr;
      ImageView ivExpiredQr = ViewBindings.findChildViewById(rootView, id);
      if (ivExpiredQr == null) {
        break missingId;
      }

      id = R.id.qrColumn;
      LinearLayout qrColumn = ViewBindings.findChildViewById(rootView, id);
      if (qrColumn == null) {
        break missingId;
      }

      id = R.id.tvExpiredChecking;
      TextView tvExpiredChecking = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredChecking == null) {
        break missingId;
      }

      id = R.id.tvExpiredContact;
      TextView tvExpiredContact = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredContact == null) {
        break missingId;
      }

      id = R.id.tvExpiredContactLabel;
      TextView tvExpiredContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredContactLabel == null) {
        break missingId;
      }

      id = R.id.tvExpiredDate;
      TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredDate == null) {
        break missingId;
      }

      id = R.id.tvExpiredMessage;
      TextView tvExpiredMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredMessage == null) {
        break missingId;
      }

      id = R.id.tvExpiredPlaylistName;
      TextView tvExpiredPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredPlaylistName == null) {
        break missingId;
      }

      id = R.id.tvExpiredQrHint;
      TextView tvExpiredQrHint = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredQrHint == null) {
        break missingId;
      }

      id = R.id.tvExpiredTitle;
      TextView tvExpiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredTitle == null) {
        break missingId;
      }

      id = R.id.tvExpiredWebsite;
      TextView tvExpiredWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredWebsite == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast requires the inflated root to be
      // a FrameLayout.
      return new ActivityExpiredPlaylistBinding((FrameLayout) rootView, btnExpiredPay,
          btnExpiredSwitchPlaylist, ivBackground, ivBrandLogo, ivExpiredQr, qrColumn,
          tvExpiredChecking, tvExpiredContact, tvExpiredContactLabel, tvExpiredDate,
          tvExpiredMessage, tvExpiredPlaylistName, tvExpiredQrHint, tvExpiredTitle,
          tvExpiredWebsite);
    }
    // id still holds the value from the failed lookup. getResourceName turns it into
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
