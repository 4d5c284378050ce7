/*
 * Draws the frames of a ContentBinding through a matrix made of the projection, a roll-based
 * rotation and the latest head orientation. onOrientation writes the head and rotation matrices
 * while holding this object's lock. onDrawFrame holds that lock only while combining them. When
 * the surface is created, a new SurfaceTexture is posted to the view's main handler.
 */
package render.motion;

import media.playback.ActionRunnable;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class HeadTrackingRenderer implements GLSurfaceView.Renderer, OrientationListener {

  public final PlaylistEntry view;
  public final ContentBinding frameRenderer;

  public final float[] projectionMatrix;
  public final float[] mvpMatrix;
  public final float[] headRotation;
  public final float[] rotationMatrix;
  public final float[] viewMatrix;
  public final float[] vpMatrix;
  public final float[] tmpMatrix;

  /**
   * Angle in degrees for the roll rotation; it is 0 unless set from outside this class.
   */
  public float angleOffset;
  public float roll;

  public HeadTrackingRenderer(PlaylistEntry view, ContentBinding frameRenderer) {
    this.view = view;
    projectionMatrix = new float[16];
    mvpMatrix = new float[16];
    headRotation = new float[16];
    rotationMatrix = new float[16];
    viewMatrix = new float[16];
    vpMatrix = new float[16];
    tmpMatrix = new float[16];
    this.frameRenderer = frameRenderer;
    Matrix.setIdentityM(headRotation, 0);
    Matrix.setIdentityM(rotationMatrix, 0);
    Matrix.setIdentityM(viewMatrix, 0);
    // Stands in until the first orientation update replaces it with the negated sensor roll.
    roll = (float) Math.PI;
  }

  @Override
  public synchronized void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
    PlaylistEntry view = this.view;
    SurfaceTexture surfaceTexture = frameRenderer.createSurfaceTexture();
    // Hands the new SurfaceTexture over to the view's handler.
    view.mainHandler.post(new ActionRunnable(view, 18, surfaceTexture));
  }

  @Override
  public void onSurfaceChanged(GL10 gl10, int width, int height) {
    GLES20.glViewport(0, 0, width, height);
    float aspectRatio = (float) width / height;
    float fov = 90f;
    // The fov passed to perspectiveM is vertical, so wide screens narrow it to keep a 90°
    // horizontal view. At 1920x1080 the aspect is 1.78 and the vertical fov becomes about 58.7°.
    if (aspectRatio > 1) {
      double fovRadians = Math.atan(Math.tan(Math.toRadians(fov / 2)) / aspectRatio);
      fov = (float) Math.toDegrees(fovRadians) * 2;
    }
    Matrix.perspectiveM(projectionMatrix, 0, fov, aspectRatio, 0.1f, 100f);
  }

  @Override
  public void onDrawFrame(GL10 gl10) {
    // Copies the shared matrices under the lock; projectionMatrix is written only in
    // onSurfaceChanged, so it can be used outside.
    synchronized (this) {
      Matrix.multiplyMM(tmpMatrix, 0, headRotation, 0, viewMatrix, 0);
      Matrix.multiplyMM(vpMatrix, 0, rotationMatrix, 0, tmpMatrix, 0);
    }
    // The final order is projection × roll rotation × head rotation × view.
    Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, vpMatrix, 0);
    frameRenderer.drawFrame(mvpMatrix);
  }

  @Override
  public synchronized void onOrientation(float[] headTransform, float roll) {
    System.arraycopy(headTransform, 0, headRotation, 0, headRotation.length);
    this.roll = -roll;
    // Rotates by -angleOffset degrees about the axis (cos roll, sin roll, 0).
    Matrix.setRotateM(
        this.rotationMatrix, 0, -angleOffset, (float) Math.cos(this.roll),
        (float) Math.sin(this.roll), 0.0f);
  }
}
