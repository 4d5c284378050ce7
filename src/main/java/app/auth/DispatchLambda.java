/*
 * Runs one of several no-argument actions chosen by switchingField, with P$0 as the object that
 * action works on. Each case casts P$0 to its own type, so the code and the object must match when
 * the lambda is built, or invoke fails with a ClassCastException. Cases return either a value (a
 * NoticeReadStore or a list) or Unit after acting on an activity. Any code other than 0, 2, 3, 4,
 * 9, 10 and 11 falls to the default branch, which expects a VodBrowserActivity.
 */
package app.auth;

import com.pelmedor.app.R;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import com.pelmedor.app.databinding.ActivityVodBrowserBinding;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import media.playback.ActionRunnable;
import splash.SplashStartupTask;

import com.pelmedor.app.iptv.ui.home.theme7.HomeTheme7Activity;
import com.pelmedor.app.iptv.ui.settings.SettingsActivity;
import com.pelmedor.app.iptv.ui.splash.SplashActivity;
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity;
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class DispatchLambda extends Lambda implements Function0 {
    public final int switchingField;
    public final Object P$0;

    /**
     * Passes 0 to Lambda because invoke takes no arguments; i picks the case and o stays untyped
     * until invoke casts it.
     */
    public DispatchLambda(int i, Object o) {
        super(0);
        switchingField = i;
        P$0 = o;
    }

    @Override
    public final Object invoke() {
        switch (this.switchingField) {
            case 0:
                // Builds a new NoticeReadStore from the repository's context on every call;
                // nothing here keeps it for reuse.
                Context context = ((M3URepo) this.P$0).context;
                return new NoticeReadStore(context);

            case 2:
                // Hands back the captured list itself, so each call returns the same instance.
                return (List) this.P$0;

            case 3:
                try {
                    // lets the checked exception be caught although invoke() does not declare it
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // Runs the wrapped producer and casts its answer to a List; a
                    // peer-verification failure becomes an empty list, while any other exception
                    // still escapes.
                    return (List) ((Function0) this.P$0).invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    return CollectionsKt.emptyList();
                }

            case 4:
                SessionStore sessionManager = ((HomeTheme7Activity) this.P$0).sessionManager;
                if (sessionManager != null) {
                    sessionManager.clearSession();
                    return Unit.INSTANCE;
                }
                // A null sessionManager means the property was never assigned; the helper throws,
                // so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                throw null;

            case 9:
                final SettingsActivity settingsActivity = (SettingsActivity) this.P$0;
                ParentalGuard parentalGuard = settingsActivity.parentalManager;
                if (parentalGuard != null) {
                    // apply updates the in-memory prefs at once and saves to disk in the
                    // background, so isPinEnabled on this same guard reads false right away and
                    // isBlocked stops blocking.
                    parentalGuard.prefs.edit().putBoolean("pin_enabled", false).apply();
                    // The screen is refreshed only after the write, so it shows the new PIN state.
                    settingsActivity.refreshParentalUi();
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(settingsActivity, R.string.pin_disabled, 0).show();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                throw null;

            case 10:
                SplashActivity splashActivity = (SplashActivity) this.P$0;
                // Starts SplashStartupTask in the activity's lifecycle scope and returns without
                // waiting; the task is cancelled along with that scope when the activity is
                // destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SplashStartupTask(splashActivity, null));
                return Unit.INSTANCE;

            case 11:
                SeriesBrowserActivity seriesBrowserActivity = (SeriesBrowserActivity) this.P$0;
                ActivityVodBrowserBinding seriesBrowserBinding = seriesBrowserActivity.binding;
                if (seriesBrowserBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView recyclerView = (RecyclerView) seriesBrowserBinding.rvContent;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "rvContent");
                Ref.ObjectRef valueRef = new Ref.ObjectRef();
                // Posts an ActionRunnable, holding a new empty ObjectRef and the list view, to run
                // after the current UI work finishes.
                recyclerView.post(new ActionRunnable(valueRef, 11, recyclerView));
                // Meanwhile tries to focus the first row at once; before position 0 has been laid
                // out the holder is null.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                View itemView = holder != null ? holder.itemView : null;
                if (itemView != null) {
                    itemView.requestFocus();
                    return Unit.INSTANCE;
                }
                // With no first row on screen, focus falls back to the RecyclerView itself;
                // binding is read and checked again.
                ActivityVodBrowserBinding seriesBrowserBinding2 = seriesBrowserActivity.binding;
                if (seriesBrowserBinding2 != null) {
                    RecyclerView focusTarget = (RecyclerView) seriesBrowserBinding2.rvContent;
                    focusTarget.requestFocus();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;

            default:
                // Same focus steps as the series case, applied to a VodBrowserActivity's
                // rvContent.
                VodBrowserActivity vodBrowserActivity = (VodBrowserActivity) this.P$0;
                ActivityVodBrowserBinding seriesBrowserBinding3 = vodBrowserActivity.binding;
                if (seriesBrowserBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView recyclerView2 = (RecyclerView) seriesBrowserBinding3.rvContent;
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "rvContent");
                Ref.ObjectRef valueRef2 = new Ref.ObjectRef();
                recyclerView2.post(new ActionRunnable(valueRef2, 11, recyclerView2));
                RecyclerView.ViewHolder holder2 = recyclerView2.findViewHolderForAdapterPosition(0);
                View itemView2 = holder2 != null ? holder2.itemView : null;
                if (itemView2 != null) {
                    itemView2.requestFocus();
                    return Unit.INSTANCE;
                }
                ActivityVodBrowserBinding seriesBrowserBinding4 = vodBrowserActivity.binding;
                if (seriesBrowserBinding4 != null) {
                    RecyclerView focusTarget2 = (RecyclerView) seriesBrowserBinding4.rvContent;
                    focusTarget2.requestFocus();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
