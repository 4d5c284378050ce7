package render.motion;

import app.messaging.MatrixUtils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

/**
 * A head tracker that estimates the device orientation relative to an initial pose.
 *
 * <p>The initial pose is the orientation reported by the first sensor event.
 */
public final class HeadTracker implements SensorEventListener {

  public final Display display;
  public final OrientationListener[] listeners;

  public final float[] rotationMatrix;
  public final float[] remappedMatrix;
  public final float[] initialMatrix;
  public final float[] orientationAngles;

  /**
   * Set by the first sensor event and never cleared here, so that first pose stays the reference.
   */
  public boolean rotationInitialized;

  /**
   * Creates a head tracker for the specified display and listener.
   *
   * @param display Default {@link Display} to get the screen rotation.
   * @param listeners Listeners for the changes in the orientation of the device.
   */
  public HeadTracker(Display display, OrientationListener... listeners) {
    this.display = display;
    this.listeners = listeners;

    rotationMatrix = new float[16];
    remappedMatrix = new float[16];
    initialMatrix = new float[16];
    orientationAngles = new float[3];
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    // Get the rotation matrix from the sensor data and adapt it to the screen rotation.
    float[] sensorMatrix = rotationMatrix;
    float[] values = sensorEvent.values;
    // The 16-element array receives a 4x4 rotation matrix.
    SensorManager.getRotationMatrixFromVector(sensorMatrix, values);
    int rotation = display.getRotation();
    int rotationModeX;
    int rotationModeY;
    switch (rotation) {
      // Natural orientation needs no remap, so sensorMatrix is used as is.
      case Surface.ROTATION_0:
        rotationModeX = SensorManager.AXIS_X;
        rotationModeY = SensorManager.AXIS_Y;
        break;
      case Surface.ROTATION_90:
        rotationModeX = SensorManager.AXIS_Y;
        rotationModeY = SensorManager.AXIS_MINUS_X;
        // remapCoordinateSystem needs separate input and output arrays. The matrix is copied out
        // first, then remapped back into sensorMatrix.
        System.arraycopy(sensorMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
        SensorManager.remapCoordinateSystem(remappedMatrix, rotationModeX, rotationModeY,
            sensorMatrix);
        break;
      case Surface.ROTATION_180:
        rotationModeX = SensorManager.AXIS_MINUS_X;
        rotationModeY = SensorManager.AXIS_MINUS_Y;
        System.arraycopy(sensorMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
        SensorManager.remapCoordinateSystem(remappedMatrix, rotationModeX, rotationModeY,
            sensorMatrix);
        break;
      case Surface.ROTATION_270:
        rotationModeX = SensorManager.AXIS_MINUS_Y;
        rotationModeY = SensorManager.AXIS_X;
        System.arraycopy(sensorMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
        SensorManager.remapCoordinateSystem(remappedMatrix, rotationModeX, rotationModeY,
            sensorMatrix);
        break;
      default:
        // Any value other than the four Surface rotations throws.
        throw new IllegalStateException();
    }

    // The output goes to remappedMatrix and is used only to read the roll. sensorMatrix is left
    // unchanged here.
    SensorManager.remapCoordinateSystem(sensorMatrix,
        SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Z, remappedMatrix);
    float[] orientationAngles = this.orientationAngles;
    SensorManager.getOrientation(remappedMatrix, orientationAngles);
    // getOrientation fills azimuth, pitch and roll in radians, so index 2 is roll.
    float roll = orientationAngles[2];

    // rotationMatrix is the same array as sensorMatrix. This rotates it 90° about X in place.
    Matrix.rotateM(rotationMatrix, 0, 90, 1, 0 ,0);
    if (!rotationInitialized) {
      // Computed once, from the first pose after the 90° rotation.
      MatrixUtils.computeRecenterMatrix(initialMatrix, rotationMatrix);
      rotationInitialized = true;
    }
    // multiplyMM must not write over one of its inputs, so the left operand is copied to
    // remappedMatrix first.
    System.arraycopy(sensorMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
    Matrix.multiplyMM(sensorMatrix, 0, remappedMatrix, 0, initialMatrix, 0);

    // Notify the listeners of the new head tracking data.
    for (OrientationListener listener : listeners) {
      // Listeners get the shared array, which the next event overwrites. They must copy it if they
      // keep it.
      listener.onOrientation(sensorMatrix, roll);
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
