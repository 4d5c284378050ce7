/*
 * Reads camera motion samples from its stream and passes each one to a listener as three floats.
 * The listener comes from handleMessage. Each render call reads samples until the last sample time
 * is 100ms past the playback position. It keeps only 16-byte samples and reports each with its
 * time shifted back by the stream offset. Position resets and disabling notify the listener to
 * reset, and a reset also lifts the look-ahead mark so the next render reads again.
 */
package render.motion;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.RendererCapabilities;

import java.nio.ByteBuffer;

/** Decodes and parses camera motion metadata. */
public final class CameraMotionRenderer extends BaseRenderer {
  /**
   * Reused for every read and cleared before each one.
   */
  public final DecoderInputBuffer inputBuffer;
  /**
   * Reads little-endian ints straight from the input buffer's backing array.
   */
  public final ParsableByteArray scratch;

  @Nullable public CameraMotionListener motionListener;
  /**
   * Starts at 0 and becomes Long.MIN_VALUE after a reset, so the look-ahead check passes until a
   * new sample is read.
   */
  public long lastSampleTimeUs;
  /**
   * Set by onStreamChanged and subtracted from each sample time before reporting.
   */
  public long streamOffsetUs;

  public CameraMotionRenderer() {
    super(6); // Camera motion track type.
    inputBuffer = new DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL);
    scratch = new ParsableByteArray();
  }

  @Override
  public String getName() {
    return "CameraMotionRenderer";
  }

  @Override
  public int supportsFormat(Format format) {
    return MimeTypes.APPLICATION_CAMERA_MOTION.equals(format.sampleMimeType)
        ? RendererCapabilities.create(C.FORMAT_HANDLED)
        : RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE);
  }

  @Override
  public void handleMessage(int what, @Nullable Object message) {
    // Message 8 sets the camera motion listener.
    if (what == 8) {
      // A null message clears the listener; a message of another type fails this cast.
      motionListener = (CameraMotionListener) message;
    }
  }

  @Override
  public void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
    streamOffsetUs = offsetUs;
  }

  @Override
  public boolean isEnded() {
    return hasReadStreamToEnd();
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void render(long positionUs, long elapsedRealtimeUs) {
    // Reads samples up to 100ms ahead of the playback position.
    while (!hasReadStreamToEnd() && lastSampleTimeUs < 100_000L + positionUs) {
      inputBuffer.clear();
      // Reading stops for this call when no full buffer is returned or the stream has ended; the
      // next render call tries again.
      if (readSource(getFormatHolder(), inputBuffer, 0) != C.RESULT_BUFFER_READ
          || inputBuffer.isEndOfStream()) {
        return;
      }
      lastSampleTimeUs = inputBuffer.timeUs;
      // Samples before the last reset position are still read, so the look-ahead mark moves
      // forward, but they are not reported.
      boolean shouldInputBufferBeIgnored = lastSampleTimeUs < getLastResetPositionUs();
      if (motionListener != null && !shouldInputBufferBeIgnored) {
        // Sets the limit to the written length and the position to 0, so remaining() is the sample
        // size.
        inputBuffer.flip();
        // The metadata format has an initial four byte offset, followed by a float for the x-axis
        // movement, then another float for the y-axis, and finally another float for the z-axis.
        float[] cameraMotion = parseMetadata(inputBuffer.data);
        if (cameraMotion == null) {
          // A sample of the wrong size is dropped and the loop reads the next one.
          continue;
        }
        // For example, a sample at 5,000,000us with an offset of 1,000,000us is reported at
        // 4,000,000us.
        motionListener.onCameraMotion(lastSampleTimeUs - streamOffsetUs, cameraMotion);
      }
    }
  }

  @Override
  public void onPositionReset(long positionUs, boolean joining) {
    lastSampleTimeUs = Long.MIN_VALUE;
    resetListener();
  }

  @Override
  public void onDisabled() {
    resetListener();
  }

  @Nullable
  private float[] parseMetadata(ByteBuffer cameraMotionBuffer) {
    // Buffers of unexpected size are ignored.
    if (cameraMotionBuffer.remaining() != 16) {
      // 16 bytes means a 4-byte prefix and then three 4-byte floats.
      return null;
    }
    byte[] bufferBytes = cameraMotionBuffer.array();
    int bufferSize = cameraMotionBuffer.limit();
    scratch.reset(bufferBytes, bufferSize);
    // Adds the array offset because the buffer may start partway into its backing array, then
    // skips the 4-byte prefix.
    scratch.setPosition(cameraMotionBuffer.arrayOffset() + 4);
    float[] cameraMotion = new float[3];
    for (int i = 0; i < 3; i++) {
      // Each little-endian int is turned back into the float with the same bits.
      cameraMotion[i] = Float.intBitsToFloat(scratch.readLittleEndianInt());
    }
    return cameraMotion;
  }

  private void resetListener() {
    if (motionListener != null) {
      motionListener.onCameraMotionReset();
    }
  }
}
