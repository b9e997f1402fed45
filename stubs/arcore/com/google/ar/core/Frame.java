// Stand-in for Google ARCore (com.google.ar.core, not served; it needs the device's AR runtime): one
// camera frame. Without tracking, hit tests find no surface.
package com.google.ar.core;

import android.view.MotionEvent;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class Frame {

    private final Camera camera = new Camera();
    boolean geometryChanged = true;

    Frame(Session session) {
    }

    public Camera getCamera() {
        return camera;
    }

    public List<HitResult> hitTest(MotionEvent event) {
        return new ArrayList<HitResult>();
    }

    /** True once after the display geometry changed. */
    public boolean hasDisplayGeometryChanged() {
        boolean changed = geometryChanged;
        geometryChanged = false;
        return changed;
    }

    /** The camera image fills the display as it is: the coordinates stay as given. */
    public void transformDisplayUvCoords(FloatBuffer uvCoords, FloatBuffer outUvCoords) {
        int start = uvCoords.position();
        outUvCoords.position(0);
        while (uvCoords.hasRemaining()) {
            outUvCoords.put(uvCoords.get());
        }
        uvCoords.position(start);
        outUvCoords.position(0);
    }
}
