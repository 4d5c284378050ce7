/*
 * Exception for a failed AudioTrack setup. Its message holds the error code, sample rate, channel
 * config, buffer size and format, and ends in " (recoverable)" when that flag is set.
 */
package media.playback;

import common.LogUtil;
import common.TrackFormat;

public final class AudioTrackInitException extends Exception {
    public final int errorCode;
    public final boolean recoverable;

    public AudioTrackInitException(int errorCode, int sampleRate, int channelConfig, int bufferSize, TrackFormat format, boolean recoverable, RuntimeException cause) {
        super(LogUtil.buildMessage("AudioTrack init failed ", errorCode, " Config(", sampleRate, ", ").append(channelConfig).append(", ").append(bufferSize).append(") ").append(format).append(recoverable ? " (recoverable)" : "").toString(), cause);
        this.errorCode = errorCode;
        this.recoverable = recoverable;
    }
}
