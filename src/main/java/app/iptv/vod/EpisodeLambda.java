package app.iptv.vod;

import android.view.View;
import android.widget.TextView;

import com.pelmedor.app.iptv.model.tmdb.TmdbCastMember;
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity;

import guide.ContentAdapter;

/**
 * Single-argument callback for EpisodeActivity. kind 0 selects a season by index; any other kind
 * opens the filmography for a cast member.
 */
public final class EpisodeLambda extends P4.i_2 implements O4.l_2 {
    public final int kind;
    public final EpisodeActivity activity;

    public EpisodeLambda(EpisodeActivity episodeActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = episodeActivity;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0:
                int intValue = ((Number) obj).intValue();
                this.activity.selectSeason(intValue);
                return A4.l_2.b;

            default:
                TmdbCastMember tmdbCastMember = (TmdbCastMember) obj;
                P4.h.e(tmdbCastMember, "actor");
                EpisodeActivity episodeActivity = this.activity;

                // The section is shown with VISIBLE (0) and titled before any data arrives.
                View view = episodeActivity.llFilmographySection;
                if (view == null) {
                    P4.h.h("llFilmographySection");
                    throw null;
                }
                view.setVisibility(0);
                TextView textView = episodeActivity.tvFilmographyTitle;
                if (textView == null) {
                    P4.h.h("tvFilmographyTitle");
                    throw null;
                }
                textView.setText("Filmografia de " + tmdbCastMember.getName());

                ContentAdapter contentAdapter = episodeActivity.filmographyAdapter;
                if (contentAdapter == null) {
                    P4.h.h("filmographyAdapter");
                    throw null;
                }
                // The adapter's items are replaced and redrawn before the loader starts, so the
                // previous actor's titles don't stay on screen while it runs.
                contentAdapter.items = B4.s_2.f;
                contentAdapter.c();

                // launch SeriesFilmographyLoader for the selected actor
                Y4.w_2.j(androidx.lifecycle.L_2.b(episodeActivity), null, new SeriesFilmographyLoader(tmdbCastMember, episodeActivity, null), 3);

                return A4.l_2.b;
        }
    }
}
