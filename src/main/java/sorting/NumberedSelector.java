package sorting;

import com.pelmedor.app.iptv.model.SeriesEpisodeInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders of the episode screen, chosen by kind: 10 and 13 sort a season's episodes by number
 * (a missing number counts as 0), 14 sorts season keys by their number (0 for a key that is not
 * one).
 */
public final class NumberedSelector implements Comparator {
    public final int kind;

    public NumberedSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 14:
                return ComparisonsKt.compareValues(seasonNumber((String) a), seasonNumber((String) b));
            default:
                return ComparisonsKt.compareValues(episodeNumber((SeriesEpisodeInfo) a), episodeNumber((SeriesEpisodeInfo) b));
        }
    }

    private static Integer episodeNumber(SeriesEpisodeInfo episode) {
        Integer number = episode.getEpisodeNum();
        return number != null ? number : 0;
    }

    private static Integer seasonNumber(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
