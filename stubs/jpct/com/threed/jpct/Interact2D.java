// Stand-in for jPCT-AE's Interact2D (the engine is not available): projects between the screen
// and the world with the camera's real geometry.
package com.threed.jpct;

public class Interact2D {

    /**
     * The screen position of a world point (x, y; z is the depth), or null when the point is not
     * in front of the camera.
     */
    public static SimpleVector project3D2D(Camera camera, FrameBuffer buffer, SimpleVector point) {
        SimpleVector p = camera.toCamera(point);
        if (p.z <= 0) {
            return null;
        }
        float x = buffer.getWidth() / 2f + p.x / p.z * camera.xScale(buffer.getWidth());
        float y = buffer.getHeight() / 2f + p.y / p.z * camera.yScale(buffer.getWidth(), buffer.getHeight());
        return new SimpleVector(x, y, p.z);
    }

    /** The world-space direction of the ray through a screen pixel (depth 1, not normalised). */
    public static SimpleVector reproject2D3DWS(Camera camera, FrameBuffer buffer, int x, int y) {
        return reproject2D3DWS(camera, buffer, x, y, 1f);
    }

    /**
     * The point at the given depth on the ray through a screen pixel, relative to the camera's
     * position, in world orientation.
     */
    public static SimpleVector reproject2D3DWS(Camera camera, FrameBuffer buffer, int x, int y, float depth) {
        float cx = (x - buffer.getWidth() / 2f) / camera.xScale(buffer.getWidth());
        float cy = (y - buffer.getHeight() / 2f) / camera.yScale(buffer.getWidth(), buffer.getHeight());
        return camera.toWorld(cx * depth, cy * depth, depth);
    }

    /**
     * The screen position of an object's centre as the camera of the world it was last rendered
     * in sees it; null when it has not been rendered or is behind the camera.
     */
    public static SimpleVector projectCenter3D2D(FrameBuffer buffer, Object3D object) {
        Camera camera = object.lastCamera;
        return camera == null ? null : project3D2D(camera, buffer, object.getTransformedCenter());
    }
}
