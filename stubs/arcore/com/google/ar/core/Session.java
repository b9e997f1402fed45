// Stand-in for Google ARCore (com.google.ar.core, not served; it needs the device's AR runtime): the
// session the AR screen (ARActivity) runs. No camera or motion tracking is present here, so each update
// gives a frame whose camera is not tracking and whose hit tests find nothing.
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableException;

public class Session {

    private boolean resumed;
    private int displayRotation;
    private int viewportWidth;
    private int viewportHeight;
    private final Frame frame = new Frame(this);

    public Session(Context context) throws UnavailableException {
        if (context == null) {
            throw new UnavailableException("no context");
        }
    }

    public void resume() throws CameraNotAvailableException {
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    public void setCameraTextureName(int textureId) {
    }

    public void setDisplayGeometry(int rotation, int width, int height) {
        boolean changed = rotation != displayRotation || width != viewportWidth || height != viewportHeight;
        displayRotation = rotation;
        viewportWidth = width;
        viewportHeight = height;
        if (changed) {
            frame.geometryChanged = true;
        }
    }

    /** The latest frame; fails while the session is paused, as the camera is then closed. */
    public Frame update() throws CameraNotAvailableException {
        if (!resumed) {
            throw new CameraNotAvailableException("session paused");
        }
        return frame;
    }
}
