/*
 * Binds the views of the activity_settings layout to typed, final fields, so callers reach them
 * without their own findViewById calls. Either inflate method builds the layout with the given
 * LayoutInflater and hands its root to bind. bind can also be called directly on a root that is
 * already inflated. It looks up each of the 43 IDs under that root in turn and constructs the
 * binding only if every one is found; otherwise it throws, so an instance never holds a null view.
 * The binding keeps no state beyond these references, which are set once in the private
 * constructor.
 */
package com.pelmedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Every field is final and assigned once, so a binding always points at the views of the one root
 * it was built from; a re-inflated layout needs a new binding from inflate or bind.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and handed out through getRoot; bind casts the view
   * it is given to FrameLayout before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is non-null by construction, since bind returns a binding only after every
   * lookup succeeded, so callers need no null checks on these views.
   */
  @NonNull
  public final TextView btnAccountRenew;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnClearCache;

  @NonNull
  public final TextView btnPinCancel;

  @NonNull
  public final TextView btnPinSave;

  @NonNull
  public final TextView btnPinToggle;

  @NonNull
  public final FrameLayout contentArea;

  /**
   * The five dot fields are typed as plain View, so only View methods reach them without a cast,
   * and their lookups in bind accept a view of any class under these IDs.
   */
  @NonNull
  public final View dotEn;

  @NonNull
  public final View dotEs;

  @NonNull
  public final View dotExternal;

  @NonNull
  public final View dotInternal;

  @NonNull
  public final View dotPt;

  @NonNull
  public final EditText etConfirmPin;

  @NonNull
  public final EditText etCurrentPin;

  @NonNull
  public final EditText etNewPin;

  @NonNull
  public final ImageView imgPinLock;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout optLangEn;

  @NonNull
  public final LinearLayout optLangEs;

  @NonNull
  public final LinearLayout optLangPt;

  @NonNull
  public final LinearLayout optPlayerExternal;

  @NonNull
  public final LinearLayout optPlayerInternal;

  @NonNull
  public final LinearLayout pinChangeContainer;

  @NonNull
  public final LinearLayout sectionAccount;

  @NonNull
  public final LinearLayout sectionCache;

  @NonNull
  public final LinearLayout sectionLanguage;

  @NonNull
  public final LinearLayout sectionPin;

  @NonNull
  public final LinearLayout sectionPlayer;

  @NonNull
  public final LinearLayout settingsSidebar;

  @NonNull
  public final LinearLayout tabAccount;

  @NonNull
  public final LinearLayout tabCache;

  @NonNull
  public final LinearLayout tabLanguage;

  @NonNull
  public final LinearLayout tabLogout;

  @NonNull
  public final LinearLayout tabPin;

  @NonNull
  public final LinearLayout tabPlayer;

  @NonNull
  public final TextView tvAccountConnections;

  @NonNull
  public final TextView tvAccountExpiry;

  @NonNull
  public final TextView tvAccountMac;

  @NonNull
  public final TextView tvAccountStatus;

  @NonNull
  public final TextView tvAccountUser;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvPinError;

  @NonNull
  public final TextView tvPinStatus;

  /**
   * Private so that bind is the only way to create a binding, which keeps the non-null guarantee.
   * Parameters run rootView, then the 43 views in alphabetical order of name; many share a type,
   * so swapping two TextView arguments in the call from bind would still compile and silently bind
   * the wrong views.
   */
  private ActivitySettingsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnAccountRenew, @NonNull ImageView btnBack,
      @NonNull TextView btnClearCache, @NonNull TextView btnPinCancel,
      @NonNull TextView btnPinSave, @NonNull TextView btnPinToggle,
      @NonNull FrameLayout contentArea, @NonNull View dotEn, @NonNull View dotEs,
      @NonNull View dotExternal, @NonNull View dotInternal, @NonNull View dotPt,
      @NonNull EditText etConfirmPin, @NonNull EditText etCurrentPin, @NonNull EditText etNewPin,
      @NonNull ImageView imgPinLock, @NonNull ImageView ivBackground,
      @NonNull LinearLayout optLangEn, @NonNull LinearLayout optLangEs,
      @NonNull LinearLayout optLangPt, @NonNull LinearLayout optPlayerExternal,
      @NonNull LinearLayout optPlayerInternal, @NonNull LinearLayout pinChangeContainer,
      @NonNull LinearLayout sectionAccount, @NonNull LinearLayout sectionCache,
      @NonNull LinearLayout sectionLanguage, @NonNull LinearLayout sectionPin,
      @NonNull LinearLayout sectionPlayer, @NonNull LinearLayout settingsSidebar,
      @NonNull LinearLayout tabAccount, @NonNull LinearLayout tabCache,
      @NonNull LinearLayout tabLanguage, @NonNull LinearLayout tabLogout,
      @NonNull LinearLayout tabPin, @NonNull LinearLayout tabPlayer,
      @NonNull TextView tvAccountConnections, @NonNull TextView tvAccountExpiry,
      @NonNull TextView tvAccountMac, @NonNull TextView tvAccountStatus,
      @NonNull TextView tvAccountUser, @NonNull TextView tvCacheSize,
      @NonNull TextView tvPinError, @NonNull TextView tvPinStatus) {
    this.rootView = rootView;
    this.btnAccountRenew = btnAccountRenew;
    this.btnBack = btnBack;
    this.btnClearCache = btnClearCache;
    this.btnPinCancel = btnPinCancel;
    this.btnPinSave = btnPinSave;
    this.btnPinToggle = btnPinToggle;
    this.contentArea = contentArea;
    this.dotEn = dotEn;
    this.dotEs = dotEs;
    this.dotExternal = dotExternal;
    this.dotInternal = dotInternal;
    this.dotPt = dotPt;
    this.etConfirmPin = etConfirmPin;
    this.etCurrentPin = etCurrentPin;
    this.etNewPin = etNewPin;
    this.imgPinLock = imgPinLock;
    this.ivBackground = ivBackground;
    this.optLangEn = optLangEn;
    this.optLangEs = optLangEs;
    this.optLangPt = optLangPt;
    this.optPlayerExternal = optPlayerExternal;
    this.optPlayerInternal = optPlayerInternal;
    this.pinChangeContainer = pinChangeContainer;
    this.sectionAccount = sectionAccount;
    this.sectionCache = sectionCache;
    this.sectionLanguage = sectionLanguage;
    this.sectionPin = sectionPin;
    this.sectionPlayer = sectionPlayer;
    this.settingsSidebar = settingsSidebar;
    this.tabAccount = tabAccount;
    this.tabCache = tabCache;
    this.tabLanguage = tabLanguage;
    this.tabLogout = tabLogout;
    this.tabPin = tabPin;
    this.tabPlayer = tabPlayer;
    this.tvAccountConnections = tvAccountConnections;
    this.tvAccountExpiry = tvAccountExpiry;
    this.tvAccountMac = tvAccountMac;
    this.tvAccountStatus = tvAccountStatus;
    this.tvAccountUser = tvAccountUser;
    this.tvCacheSize = tvCacheSize;
    this.tvPinError = tvPinError;
    this.tvPinStatus = tvPinStatus;
  }

  /**
   * Returns FrameLayout rather than the View that ViewBinding declares, a covariant override that
   * spares callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent LayoutInflater has nothing to build layout params from, so the root's
   * layout_ attributes in the XML are not applied by this overload.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false: with true, LayoutInflater.inflate returns the
    // parent instead of the new layout root, and bind would then search and cast the wrong view.
    // Passing parent still lets the inflater build layout params for the root from the parent's
    // type.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching is done here by hand instead; a true flag needs a non-null parent because addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a layout missing any expected
    // ID fails here with an exception rather than returning a partial binding.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere. The root must be a FrameLayout holding a view for
   * every one of the 43 IDs, or this method throws.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // A labeled block: any break jumps past the return below straight to the code that builds the
    // error, so the single return is reached only when all lookups succeed.
    missingId: {
      // id is set before each lookup, not after, so that a break leaves it naming the view that
      // was just not found. Lookups go in the same alphabetical order as the constructor
      // parameters.
      id = R.id.btnAccountRenew;
      // findChildViewById is generic and takes its type from this assignment; a view that exists
      // under this ID but is not a TextView fails the cast with ClassCastException instead of
      // yielding null.
      TextView btnAccountRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountRenew == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClearCache;
      TextView btnClearCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      id = R.id.btnPinCancel;
      TextView btnPinCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPinCancel == null) {
        break missingId;
      }

      id = R.id.btnPinSave;
      TextView btnPinSave = ViewBindings.findChildViewById(rootView, id);
      if (btnPinSave == null) {
        break missingId;
      }

      id = R.id.btnPinToggle;
      TextView btnPinToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnPinToggle == null) {
        break missingId;
      }

      id = R.id.contentArea;
      FrameLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.dotEn;
      View dotEn = ViewBindings.findChildViewById(rootView, id);
      if (dotEn == null) {
        break missingId;
      }

      id = R.id.dotEs;
      View dotEs = ViewBindings.findChildViewById(rootView, id);
      if (dotEs == null) {
        break missingId;
      }

      id = R.id.dotExternal;
      View dotExternal = ViewBindings.findChildViewById(rootView, id);
      if (dotExternal == null) {
        break missingId;
      }

      id = R.id.dotInternal;
      View dotInternal = ViewBindings.findChildViewById(rootView, id);
      if (dotInternal == null) {
        break missingId;
      }

      id = R.id.dotPt;
      View dotPt = ViewBindings.findChildViewById(rootView, id);
      if (dotPt == null) {
        break missingId;
      }

      // Example: if etCurrentPin is missing, etConfirmPin has already been found, but the break
      // discards it and nothing is constructed.
      id = R.id.etConfirmPin;
      EditText etConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPin == null) {
        break missingId;
      }

      id = R.id.etCurrentPin;
      EditText etCurrentPin = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPin == null) {
        break missingId;
      }

      id = R.id.etNewPin;
      EditText etNewPin = ViewBindings.findChildViewById(rootView, id);
      if (etNewPin == null) {
        break missingId;
      }

      id = R.id.imgPinLock;
      ImageView imgPinLock = ViewBindings.findChildViewById(rootView, id);
      if (imgPinLock == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.optLangEn;
      LinearLayout optLangEn = ViewBindings.findChildViewById(rootView, id);
      if (optLangEn == null) {
        break missingId;
      }

      id = R.id.optLangEs;
      LinearLayout optLangEs = ViewBindings.findChildViewById(rootView, id);
      if (optLangEs == null) {
        break missingId;
      }

      id = R.id.optLangPt;
      LinearLayout optLangPt = ViewBindings.findChildViewById(rootView, id);
      if (optLangPt == null) {
        break missingId;
      }

      id = R.id.optPlayerExternal;
      LinearLayout optPlayerExternal = ViewBindings.findChildViewById(rootView, id);
      if (optPlayerExternal == null) {
        break missingId;
      }

      id = R.id.optPlayerInternal;
      LinearLayout optPlayerInternal = ViewBindings.findChildViewById(rootView, id);
      if (optPlayerInternal == null) {
        break missingId;
      }

      id = R.id.pinChangeContainer;
      LinearLayout pinChangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinChangeContainer == null) {
        break missingId;
      }

      id = R.id.sectionAccount;
      LinearLayout sectionAccount = ViewBindings.findChildViewById(rootView, id);
      if (sectionAccount == null) {
        break missingId;
      }

      id = R.id.sectionCache;
      LinearLayout sectionCache = ViewBindings.findChildViewById(rootView, id);
      if (sectionCache == null) {
        break missingId;
      }

      id = R.id.sectionLanguage;
      LinearLayout sectionLanguage = ViewBindings.findChildViewById(rootView, id);
      if (sectionLanguage == null) {
        break missingId;
      }

      id = R.id.sectionPin;
      LinearLayout sectionPin = ViewBindings.findChildViewById(rootView, id);
      if (sectionPin == null) {
        break missingId;
      }

      id = R.id.sectionPlayer;
      LinearLayout sectionPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sectionPlayer == null) {
        break missingId;
      }

      id = R.id.settingsSidebar;
      LinearLayout settingsSidebar = ViewBindings.findChildViewById(rootView, id);
      if (settingsSidebar == null) {
        break missingId;
      }

      id = R.id.tabAccount;
      LinearLayout tabAccount = ViewBindings.findChildViewById(rootView, id);
      if (tabAccount == null) {
        break missingId;
      }

      // Example: a layout lacking both tabCache and tvCacheSize breaks here at tabCache, the 31st
      // lookup; tvCacheSize is never searched, so the error names only tabCache until that view is
      // restored.
      id = R.id.tabCache;
      LinearLayout tabCache = ViewBindings.findChildViewById(rootView, id);
      if (tabCache == null) {
        break missingId;
      }

      id = R.id.tabLanguage;
      LinearLayout tabLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tabLanguage == null) {
        break missingId;
      }

      id = R.id.tabLogout;
      LinearLayout tabLogout = ViewBindings.findChildViewById(rootView, id);
      if (tabLogout == null) {
        break missingId;
      }

      id = R.id.tabPin;
      LinearLayout tabPin = ViewBindings.findChildViewById(rootView, id);
      if (tabPin == null) {
        break missingId;
      }

      id = R.id.tabPlayer;
      LinearLayout tabPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tabPlayer == null) {
        break missingId;
      }

      id = R.id.tvAccountConnections;
      TextView tvAccountConnections = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountConnections == null) {
        break missingId;
      }

      id = R.id.tvAccountExpiry;
      TextView tvAccountExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountExpiry == null) {
        break missingId;
      }

      id = R.id.tvAccountMac;
      TextView tvAccountMac = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountMac == null) {
        break missingId;
      }

      id = R.id.tvAccountStatus;
      TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountStatus == null) {
        break missingId;
      }

      id = R.id.tvAccountUser;
      TextView tvAccountUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountUser == null) {
        break missingId;
      }

      id = R.id.tvCacheSize;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tvPinError;
      TextView tvPinError = ViewBindings.findChildViewById(rootView, id);
      if (tvPinError == null) {
        break missingId;
      }

      // The 43rd and last lookup; only after it succeeds does control reach the return.
      id = R.id.tvPinStatus;
      TextView tvPinStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPinStatus == null) {
        break missingId;
      }

      // The cast is done only after all lookups, so a root that is not a FrameLayout fails with
      // ClassCastException even when every child ID was found.
      return new ActivitySettingsBinding((FrameLayout) rootView, btnAccountRenew, btnBack,
          btnClearCache, btnPinCancel, btnPinSave, btnPinToggle, contentArea, dotEn, dotEs,
          dotExternal, dotInternal, dotPt, etConfirmPin, etCurrentPin, etNewPin, imgPinLock,
          ivBackground, optLangEn, optLangEs, optLangPt, optPlayerExternal, optPlayerInternal,
          pinChangeContainer, sectionAccount, sectionCache, sectionLanguage, sectionPin,
          sectionPlayer, settingsSidebar, tabAccount, tabCache, tabLanguage, tabLogout, tabPin,
          tabPlayer, tvAccountConnections, tvAccountExpiry, tvAccountMac, tvAccountStatus,
          tvAccountUser, tvCacheSize, tvPinError, tvPinStatus);
    }
    // Reached only through break, when a lookup returned null. getResourceName gives the full
    // resource name, so the message reads like "Missing required view with ID:
    // com.pelmedor.app:id/tvPinError".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract on bind, so a mismatch
    // between layout and binding shows up at bind time rather than as a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
