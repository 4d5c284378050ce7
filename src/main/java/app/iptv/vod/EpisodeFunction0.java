package app.iptv.vod;

import com.pelmedor.app.iptv.model.SeriesEpisodeInfo;
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity;

/**
 * No-argument callback. Kinds 0 and 1 play an episode on an EpisodeActivity, and any other kind
 * calls b on an X4.g_2 host with the stored values.
 */
public final class EpisodeFunction0 extends P4.i_2 implements O4.a_2 {
    public final int kind;
    public final Object host;

    public final Object episode;
    public final int index;

    public EpisodeFunction0(Object host, Object episode, int index, int kind) {
        super(0);
        this.kind = kind;
        this.host = host;
        this.episode = episode;
        this.index = index;
    }

    @Override
    public final Object a() {
        Object episode = this.episode;
        int index = this.index;
        Object host = this.host;

        switch (this.kind) {
            case 0:
                ((EpisodeActivity) host).playEpisode((SeriesEpisodeInfo) episode, index, false);
                return A4.l_2.b;

            case 1:
                ((EpisodeActivity) host).playEpisode((SeriesEpisodeInfo) episode, index, true);
                return A4.l_2.b;

            default:
                return ((X4.g_2) host).b((CharSequence) episode, index);
        }
    }
}
