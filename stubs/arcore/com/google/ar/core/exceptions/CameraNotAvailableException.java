// Stand-in for Google ARCore (com.google.ar.core, not served; it needs the device's AR runtime): thrown when
// the camera can't be used.
package com.google.ar.core.exceptions;

public class CameraNotAvailableException extends Exception {

    public CameraNotAvailableException(String message) {
        super(message);
    }
}
