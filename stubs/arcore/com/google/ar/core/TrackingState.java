// Stand-in for Google ARCore (com.google.ar.core, not served; it needs the device's AR runtime): whether
// the camera or an anchor is tracked.
package com.google.ar.core;

public enum TrackingState {
    TRACKING,
    PAUSED,
    STOPPED
}
