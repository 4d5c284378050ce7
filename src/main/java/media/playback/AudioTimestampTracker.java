/*
 * Holds an AudioTrack together with one reusable AudioTimestamp and fields for a base position, a
 * base time and the last frame position.
 */
package media.playback;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTimestampTracker {
    public long basePositionUs;
    public long baseTimeNs;
    public long lastFramePosition;
    public final AudioTrack audioTrack;
    public final AudioTimestamp timestamp;

    public AudioTimestampTracker(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
        this.timestamp = new AudioTimestamp();
    }
}
