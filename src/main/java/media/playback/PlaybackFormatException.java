/*
 * Exception for a format that playback cannot handle; it carries the TrackFormat and either a
 * processor exception as cause or a plain message.
 */
package media.playback;

import audioprocessing.ProcessorException;
import common.TrackFormat;

public final class PlaybackFormatException extends Exception {
    public final TrackFormat format;

    public PlaybackFormatException(ProcessorException cause, TrackFormat format) {
        super(cause);
        this.format = format;
    }

    public PlaybackFormatException(String message, TrackFormat format) {
        super(message);
        this.format = format;
    }
}
