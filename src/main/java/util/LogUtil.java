package util;

/**
 * Message and label builders: each joins fixed text and numbers in a set order.
 */
public final class LogUtil {
    private LogUtil() {
    }

    /** For example (3, 2, "index: ", ", size: ") gives "index: 3, size: 2". */
    public static String outOfBoundsMessage(int index, int size, String indexLabel, String sizeLabel) {
        return indexLabel + index + sizeLabel + size;
    }

    /** For example (1, 4, "S", ".E") gives "S1.E4". */
    public static String formatEpisodeCode(int season, int episode, String seasonLabel, String episodeLabel) {
        return seasonLabel + season + episodeLabel + episode;
    }

    /** For example (4, "Ep ") gives "Ep 4". */
    public static String titleWithNumber(int number, String label) {
        return label + number;
    }

    public static String format(int value, String prefix) {
        return prefix + value;
    }

    public static String appendWithSuffix(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
