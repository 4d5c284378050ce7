/*
 * One click listener class serves two actions of GamesGuideActivity, chosen by mode. Mode 0 closes
 * the activity, and any other mode reloads the day at the activity's current dayOffset, passing
 * true.
 */
package app.channel.search;

import android.view.View;

import com.pelmedor.app.iptv.ui.games.GamesGuideActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GamesGuideClickListener implements View.OnClickListener {
    public final int mode;
    public final GamesGuideActivity activity;

    public GamesGuideClickListener(GamesGuideActivity gamesGuideActivity, int mode) {
        this.mode = mode;
        this.activity = gamesGuideActivity;
    }

    private void onClick$lambda$0(View view) {
        GamesGuideActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    private void onClick$lambda$1(View view) {
        GamesGuideActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // dayOffset is read at click time, so the reload uses whatever offset the activity holds
        // at that moment.
        this$0.loadDay(this$0.dayOffset, true);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                onClick$lambda$0(view);
                break;
            default:
                onClick$lambda$1(view);
                break;
        }
    }
}
