package app.settings.listeners;

import P4.Intrinsics;

import A.y_2;

import android.content.SharedPreferences;
import android.view.View;

import com.pelmedor.app.iptv.ui.settings.SettingsActivity;

import d0.X_2;
import d0.i0_2;
import d0.j0_2;

import i1.n_2;
import i1.o_2;

import k0.B_2;

import k3.I_2;

import w0.i_2;

/**
 * The types of first to fourth depend on action. Actions 0 and 1 expect SharedPreferences,
 * SettingsActivity, View, View. Any other action expects o_2, X_2, i0_2, n_2. A mismatched set
 * fails with ClassCastException on click.
 */
public final class MultiActionListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MultiActionListener(Object first, Object second, Object third, Object fourth, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override 
    public final void onClick(View view) {
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.action) {
            case 0:
                int i = SettingsActivity.STABLE;
                // The mode is stored under modeKey before the two buttons are updated.
                SettingsActivity settingsActivity = (SettingsActivity) second;
                Intrinsics.e(settingsActivity, "this$0");
                ((SharedPreferences) first).edit().putString(settingsActivity.modeKey, "internal").apply();
                SettingsActivity.updateModeButtons((View) third, (View) fourth, "internal");
                return;
            case 1:
                int i2 = SettingsActivity.STABLE;
                SettingsActivity activity = (SettingsActivity) second;
                Intrinsics.e(activity, "this$0");
                ((SharedPreferences) first).edit().putString(activity.modeKey, "external").apply();
                SettingsActivity.updateModeButtons((View) third, (View) fourth, "external");
                return;
            default:
                o_2 adapter = (o_2) first;
                adapter.getClass();
                y_2 player = (y_2) ((X_2) second);
                // When f(29) is false the click does nothing, and the dialog is not dismissed.
                if (player.f(29)) {
                    B_2 playerImpl = (B_2) player;
                    i_2 parameters = playerImpl.L();
                    parameters.getClass();
                    w0.h builder = new w0.h(parameters);
                    n_2 track = (n_2) fourth;
                    k3.X_2 indices = I_2.o(track.b);
                    i0_2 group = (i0_2) third;
                    builder.f(new j0_2(group, indices));
                    builder.j(track.a.g.h, false);
                    // b0 runs before k and the dismiss, so the dialog closes only after the new
                    // parameters are passed on.
                    playerImpl.b0(builder.d());
                    adapter.k(track.c);
                    adapter.e.p.dismiss();
                    return;
                }
                return;
        }
    }
}
