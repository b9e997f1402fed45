// Stand-in for jPCT-AE's Interact2D (the engine is not available): projects between the screen
// and the world with the camera's real geometry.
package com.threed.jpct;

public class Interact2D {

    /**
     * The screen position of a world point (x, y; d is the depth), or null when the point is not
     * in front of the camera.
     */
    public static SimpleVector a(Camera camera, FrameBuffer buffer, SimpleVector point) {
        SimpleVector p = camera.toCamera(point);
        if (p.d <= 0) {
            return null;
        }
        float x = buffer.d() / 2f + p.b / p.d * camera.xScale(buffer.d());
        float y = buffer.e() / 2f + p.c / p.d * camera.yScale(buffer.d(), buffer.e());
        return new SimpleVector(x, y, p.d);
    }

    /** The world-space direction of the ray through a screen pixel (depth 1, not normalised). */
    public static SimpleVector a(Camera camera, FrameBuffer buffer, int x, int y) {
        return a(camera, buffer, x, y, 1f);
    }

    /**
     * The point at the given depth on the ray through a screen pixel, relative to the camera's
     * position, in world orientation.
     */
    public static SimpleVector a(Camera camera, FrameBuffer buffer, int x, int y, float depth) {
        float cx = (x - buffer.d() / 2f) / camera.xScale(buffer.d());
        float cy = (y - buffer.e() / 2f) / camera.yScale(buffer.d(), buffer.e());
        return camera.toWorld(cx * depth, cy * depth, depth);
    }

    /**
     * The screen position of an object's centre as the camera of the world it was last rendered
     * in sees it; null when it has not been rendered or is behind the camera.
     */
    public static SimpleVector a(FrameBuffer buffer, Object3D object) {
        Camera camera = object.lastCamera;
        return camera == null ? null : a(camera, buffer, object.z());
    }
}
