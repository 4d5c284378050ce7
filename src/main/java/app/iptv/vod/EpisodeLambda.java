/*
 * Single-argument callback on an EpisodeActivity. Kind 0 takes a season position and selects it.
 * Any other kind takes a cast member and opens that actor's filmography: it shows the section,
 * titles it with the actor's name and empties the adapter, and the loader it launches fills the
 * list later. The loader runs in the activity's lifecycle scope, so it is cancelled if the
 * activity is destroyed.
 */
package app.iptv.vod;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.pelmedor.app.iptv.model.tmdb.TmdbCastMember;
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity;

import guide.ContentAdapter;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EpisodeLambda extends Lambda implements Function1 {
    public final int kind;
    public final EpisodeActivity activity;

    public EpisodeLambda(EpisodeActivity episodeActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = episodeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Any Number is accepted here, and intValue truncates it to an int.
                int intValue = ((Number) obj).intValue();
                this.activity.selectSeason(intValue);
                return Unit.INSTANCE;

            default:
                TmdbCastMember tmdbCastMember = (TmdbCastMember) obj;
                Intrinsics.checkNotNullParameter(tmdbCastMember, "actor");
                EpisodeActivity episodeActivity = this.activity;

                View view = episodeActivity.llFilmographySection;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llFilmographySection");
                    throw null;
                }
                // 0 is View.VISIBLE. The section is shown before any filmography data exists.
                view.setVisibility(0);
                TextView textView = episodeActivity.tvFilmographyTitle;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvFilmographyTitle");
                    throw null;
                }
                textView.setText("Filmografia de " + tmdbCastMember.getName());

                ContentAdapter contentAdapter = episodeActivity.filmographyAdapter;
                if (contentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("filmographyAdapter");
                    throw null;
                }
                // The list is emptied before the load starts, so the previous actor's titles are
                // not shown while the new ones load.
                contentAdapter.items = EmptyList.INSTANCE;
                contentAdapter.notifyDataSetChanged();

                // launch SeriesFilmographyLoader for the selected actor
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(episodeActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeriesFilmographyLoader(tmdbCastMember, episodeActivity, null));

                return Unit.INSTANCE;
        }
    }
}
