package render.motion;

import android.graphics.SurfaceTexture;

/** Listener to flag when a new frame is available. */
public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {

  public final ContentBinding owner;

  public FrameAvailableListener(ContentBinding owner) {
    this.owner = owner;
  }

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    // Only raises the flag. The frame itself is consumed by whoever reads frameAvailable.
    owner.frameAvailable.set(true);
  }
}
