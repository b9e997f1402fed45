// Stand-in for Google ARCore (com.google.ar.core, not served; it needs the device's AR runtime): thrown when
// AR can't run on this device.
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {

    public UnavailableException(String message) {
        super(message);
    }
}
