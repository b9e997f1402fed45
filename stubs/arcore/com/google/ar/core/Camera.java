// Stand-in for Google ARCore (com.google.ar.core, not served; it needs the device's AR runtime): the
// device camera's pose. It never tracks here: its view is the identity and its projection a plain
// perspective.
package com.google.ar.core;

public class Camera {

    public TrackingState getTrackingState() {
        return TrackingState.PAUSED;
    }

    public void getViewMatrix(float[] viewMatrix, int offset) {
        android.opengl.Matrix.setIdentityM(viewMatrix, offset);
    }

    public void getProjectionMatrix(float[] projectionMatrix, int offset, float near, float far) {
        android.opengl.Matrix.perspectiveM(projectionMatrix, offset, 60f, 9f / 16f, near, far);
    }
}
