/*
 * Wraps a dialog and a GamesGuideActivity into a one-argument callback for the match channel list.
 * When a channel is picked, kind 0 closes the dialog, shows the searching message on the activity
 * and launches a PlayMatchChannelJob in the activity's lifecycle scope.
 */
package app.channel.search;

import android.app.Dialog;

import androidx.lifecycle.LifecycleOwnerKt;

import com.pelmedor.app.iptv.R;
import com.pelmedor.app.iptv.model.MatchChannel;
import com.pelmedor.app.iptv.ui.games.GamesGuideActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Function1 dispatching on kind. 0 plays a channel picked in the match dialog; no other kind is
 * built.
 */
public final class CallbackAction extends Lambda implements Function1 {
    public final int kind;
    public final Object target;
    public final Object callbackArg;

    /**
     * The parameter order differs from the field order: the dialog becomes target and the activity
     * becomes callbackArg, matching how MatchClickHandler passes (dialog, 0, activity).
     */
    public CallbackAction(Object dialog, int i, Object activity) {
        // Declares an arity of one for the Kotlin Lambda base.
        super(1);
        this.kind = i;
        this.target = dialog;
        this.callbackArg = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    MatchChannel matchChannel = (MatchChannel) obj;
                    ((Dialog) this.target).dismiss();
                    int tab = GamesGuideActivity.INITIAL_TAB;
                    GamesGuideActivity gamesGuideActivity = (GamesGuideActivity) this.callbackArg;
                    gamesGuideActivity.showMessage(gamesGuideActivity.getString(R.string.game_searching_channel));
                    // Playback runs in the activity's lifecycleScope, so the job is cancelled when
                    // that lifecycle is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(gamesGuideActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlayMatchChannelJob(gamesGuideActivity, matchChannel, null));
                    return Unit.INSTANCE;
                }
            }
            // Any kind other than 0 does nothing and still returns Unit.
            return Unit.INSTANCE;
        } catch (Throwable error) {
            // Any throwable, checked ones included, propagates
            // unwrapped.
            throw rethrow(error);
        }
    }

    // Rethrows any throwable unchanged, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
