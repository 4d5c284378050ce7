/*
 * Exception for a failed AudioTrack write that keeps the error code, the track format and whether
 * the failure is recoverable; its message is built from the code and a fixed prefix.
 */
package media.playback;

import common.LogUtil;
import common.TrackFormat;

public final class AudioTrackWriteException extends Exception {
    public final boolean recoverable;
    public final int errorCode;
    public final TrackFormat format;

    public AudioTrackWriteException(int errorCode, TrackFormat format, boolean recoverable) {
        super(LogUtil.concat(errorCode, "AudioTrack write failed: "));
        this.recoverable = recoverable;
        this.errorCode = errorCode;
        this.format = format;
    }
}
