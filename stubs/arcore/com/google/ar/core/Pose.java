// Stand-in for Google ARCore (com.google.ar.core, not served; it needs the device's AR runtime): a
// position in the room (a translation; no rotation is tracked here).
package com.google.ar.core;

public class Pose {

    private final float[] translation;

    Pose(float x, float y, float z) {
        translation = new float[] {x, y, z};
    }

    public void toMatrix(float[] matrix, int offset) {
        android.opengl.Matrix.setIdentityM(matrix, offset);
        android.opengl.Matrix.translateM(matrix, offset, translation[0], translation[1], translation[2]);
    }
}
