// Stand-in for Google ARCore (com.google.ar.core, not served; it needs the device's AR runtime): where a
// tap met a surface (never, here: no surfaces are found).
package com.google.ar.core;

public class HitResult {

    private final Pose hitPose;

    HitResult(Pose hitPose) {
        this.hitPose = hitPose;
    }

    public Anchor createAnchor() {
        return new Anchor(hitPose);
    }
}
