/*
 * Binds the ten views of the activity_ibo_login layout, plus its FrameLayout root, to final typed
 * fields. The inflate overloads inflate that layout and delegate to bind. bind resolves each ID in
 * turn and builds the object only if every view exists. Otherwise it throws a NullPointerException
 * carrying the resource name of the first absent view.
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

public final class ActivityIboLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be an AppCompatButton at runtime, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnCancelar;

  @NonNull
  public final AppCompatButton btnProximo;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBrandLogo;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout loadingAutoRefresh;

  @NonNull
  public final TextView tvLoadingAuto;

  @NonNull
  public final TextView tvMacAddress;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWebsite;

  /**
   * Only bind calls this constructor, after every view has been confirmed present.
   */
  private ActivityIboLoginBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnCancelar, @NonNull AppCompatButton btnProximo,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBrandLogo, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout loadingAutoRefresh, @NonNull TextView tvLoadingAuto,
      @NonNull TextView tvMacAddress, @NonNull TextView tvStatus, @NonNull TextView tvWebsite) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnProximo = btnProximo;
    this.ivBackground = ivBackground;
    this.ivBrandLogo = ivBrandLogo;
    this.ivQrCode = ivQrCode;
    this.loadingAutoRefresh = loadingAutoRefresh;
    this.tvLoadingAuto = tvLoadingAuto;
    this.tvMacAddress = tvMacAddress;
    this.tvStatus = tvStatus;
    this.tvWebsite = tvWebsite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIboLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIboLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens separately, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.activity_ibo_login, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIboLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view exits this block early. Because id was assigned before each search, it names
    // the view that failed.
    missingId: {
      // The lookup order decides which ID is reported: if both btnCancelar and tvStatus are
      // absent, only btnCancelar appears in the message.
      id = R.id.btnCancelar;
      AppCompatButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnProximo;
      AppCompatButton btnProximo = ViewBindings.findChildViewById(rootView, id);
      if (btnProximo == null) {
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

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.loadingAutoRefresh;
      LinearLayout loadingAutoRefresh = ViewBindings.findChildViewById(rootView, id);
      if (loadingAutoRefresh == null) {
        break missingId;
      }

      id = R.id.tvLoadingAuto;
      TextView tvLoadingAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingAuto == null) {
        break missingId;
      }

      id = R.id.tvMacAddress;
      TextView tvMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMacAddress == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvWebsite;
      TextView tvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsite == null) {
        break missingId;
      }

      // Every local here has been checked as non-null. The root cast to FrameLayout still throws
      // if the layout's top view is another type.
      return new ActivityIboLoginBinding((FrameLayout) rootView, btnCancelar, btnProximo,
          ivBackground, ivBrandLogo, ivQrCode, loadingAutoRefresh, tvLoadingAuto, tvMacAddress,
          tvStatus, tvWebsite);
    }
    // Turns the numeric ID into a readable resource name, for example package:id/tvWebsite when
    // tvWebsite was the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
