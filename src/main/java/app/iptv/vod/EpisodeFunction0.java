/*
 * Packs a deferred call into a Function0 so that it can be stored and run later, for example by a
 * dialog button. invoke dispatches on kind and uses the three stored values.
 */
package app.iptv.vod;

import com.pelmedor.app.iptv.model.SeriesEpisodeInfo;
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

/**
 * No-argument callback. Kinds 0 and 1 play an episode on an EpisodeActivity, and any other kind
 * calls find on a Regex host with the stored values.
 */
public final class EpisodeFunction0 extends Lambda implements Function0 {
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
    public final Object invoke() {
        Object episode = this.episode;
        int index = this.index;
        Object host = this.host;

        // Kinds 0 and 1 differ only in the boolean passed to playEpisode, false and true, and both
        // return Unit. The default branch returns find's result, which is null when there is no
        // match at or after the start index.
        switch (this.kind) {
            case 0:
                ((EpisodeActivity) host).playEpisode((SeriesEpisodeInfo) episode, index, false);
                return Unit.INSTANCE;

            case 1:
                ((EpisodeActivity) host).playEpisode((SeriesEpisodeInfo) episode, index, true);
                return Unit.INSTANCE;

            default:
                return ((Regex) host).find((CharSequence) episode, index);
        }
    }
}
