/*
 * Handles the expired-playlist screen's buttons, chosen by actionId. With 0 it opens the renewal
 * payment link through a VIEW intent, and 1 starts the playlist selector. Any other value opens
 * the dialer with the contact number. Renewal data comes from the activity's sessionManager, which
 * must be set before a click; otherwise actions 0 and other values throw
 * UninitializedPropertyAccessException.
 */
package app.expired;

import app.auth.SessionStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity;
import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity;

public final class ExpiredPlaylistActionListener implements View.OnClickListener {
    public final int actionId;
    public final ExpiredPlaylistActivity activity;

    public ExpiredPlaylistActionListener(ExpiredPlaylistActivity expiredPlaylistActivity, int i) {
        this.actionId = i;
        this.activity = expiredPlaylistActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                int i = ExpiredPlaylistActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SessionStore sessionStore = this.activity.sessionManager;
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                    throw null;
                }
                String url = sessionStore.getRenewalInfo().paymentLink;
                // A null payment link makes this button do nothing.
                if (url != null) {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
                return;
            }
            case 1: {
                int i5 = ExpiredPlaylistActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.startActivity(new Intent(this.activity, PlaylistSelectorActivity.class));
                return;
            }
            default: {
                int i6 = ExpiredPlaylistActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SessionStore sessionStore = this.activity.sessionManager;
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                    throw null;
                }
                String phone = null;
                String rawPhone = sessionStore.getRenewalInfo().getContactUs();
                if (rawPhone != null) {
                    phone = StringsKt.trim(rawPhone).toString();
                }
                // Contact text that is null becomes empty, and whitespace-only text trims to
                // empty, so the blank check below skips dialing in both cases.
                if (phone == null) {
                    phone = "";
                }
                // Dialing is skipped on TV devices, where isTvDevice yields true.
                if (!StringsKt.isBlank(phone) && !(Boolean) this.activity.isTvDevice.getValue()) {
                    // Keep only digits and '+' for the dial URI
                    StringBuilder builder = new StringBuilder();
                    int length = phone.length();
                    for (int index = 0; index < length; index++) {
                        char charAt = phone.charAt(index);
                        // For example "+1 (234) 56-7" becomes "+1234567", since spaces, brackets
                        // and dashes are dropped.
                        if (Character.isDigit(charAt) || charAt == '+') {
                            builder.append(charAt);
                        }
                    }
                    String digits = builder.toString();
                    Intrinsics.checkNotNullExpressionValue(digits, "toString(...)");
                    // Text holding no digit or plus sign, such as "call us", leaves nothing to
                    // dial.
                    if (!StringsKt.isBlank(digits)) {
                        try {
                            // DIAL only fills in the number in the dialer, so the user still
                            // places the call.
                            this.activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + digits)));
                        } catch (Exception e) {
                            // Dialing is best effort; failures are ignored
                        }
                    }
                }
                return;
            }
        }
    }
}
