/*
 * Reacts to an actor picked on VodDetailsActivity: it shows the filmography section, titles it
 * with the actor's name, empties the filmography list and starts MovieFilmographyLoader for that
 * actor. The value must be a TmdbCastMember and target the activity, or the casts fail. The three
 * activity properties are checked in turn, and any one still unset stops the call with
 * UninitializedPropertyAccessException before the loader starts.
 */
package app.collections;

import androidx.lifecycle.LifecycleOwnerKt;

import android.view.View;
import android.widget.TextView;

import app.iptv.vod.MovieFilmographyLoader;
import guide.ContentAdapter;

import com.pelmedor.app.iptv.model.tmdb.TmdbCastMember;
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A one-argument screen callback: an actor picked on the movie details screen shows the actor's
 * films; caseId is kept as the callers pass it.
 */
public final class ScreenCallback extends Lambda implements Function1 {

    /** 分支编号 */
    public final int caseId;

    /** 各分支使用的目标对象 */
    public final Object target;

    public ScreenCallback(int caseId, Object target) {
        // The 1 is the arity given to the Kotlin Lambda base, matching the single argument of
        // invoke.
        super(1);
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (caseId) {
            // Every caseId lands here, including negative values.
            default: {
                // 点击演员后显示其作品区域并加载作品列表
                TmdbCastMember actor = (TmdbCastMember) value;
                Intrinsics.checkNotNullParameter(actor, "actor");

                VodDetailsActivity detailsActivity = (VodDetailsActivity) target;
                View layout = detailsActivity.llFilmographySection;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llFilmographySection");
                    // Never reached, since the call above always throws; it only ends the branch.
                    throw null;
                }
                // 0 is View.VISIBLE.
                layout.setVisibility(0);

                TextView hero = detailsActivity.tvFilmographyTitle;
                if (hero == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvFilmographyTitle");
                    throw null;
                }
                hero.setText("Filmografia de " + actor.getName());

                ContentAdapter contentAdapter = detailsActivity.filmographyAdapter;
                if (contentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("filmographyAdapter");
                    throw null;
                }

                // The list is emptied first so the previous actor's films are not shown while the
                // new ones load.
                List emptyList = EmptyList.INSTANCE;
                contentAdapter.items = emptyList;
                contentAdapter.notifyDataSetChanged();

                // The lifecycle scope cancels the loader when the activity is destroyed.
                BuildersKt.launch(
                        LifecycleOwnerKt.getLifecycleScope(detailsActivity),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new MovieFilmographyLoader(actor, detailsActivity, null));

                return Unit.INSTANCE;
            }
        }
    }
}
