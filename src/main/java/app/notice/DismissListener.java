/*
 * Runs when a dialog closes and uses kind to decide what target is. Kinds 0 and 1 finish a
 * NoticeActivity. Any other kind clears a HomeRenewalController's dialog and dialogView
 * references.
 */
package app.notice;

import app.home.HomeRenewalController;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import com.pelmedor.app.iptv.ui.notice.NoticeActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    /**
     * target must match kind, because it is cast to NoticeActivity for 0 and 1 and to
     * HomeRenewalController otherwise; a mismatch throws ClassCastException when the dialog is
     * dismissed.
     */
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((NoticeActivity) this.target).finish();
                return;
            case 1:
                ((NoticeActivity) this.target).finish();
                return;
            default:
                HomeRenewalController homeRenewalController = (HomeRenewalController) this.target;
                Intrinsics.checkNotNullParameter(homeRenewalController, "this$0");
                // After this, the controller no longer holds the closed dialog or its view.
                homeRenewalController.dialog = null;
                homeRenewalController.dialogView = null;
                return;
        }
    }
}
