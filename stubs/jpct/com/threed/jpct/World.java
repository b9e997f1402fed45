// Stand-in for jPCT-AE's World (the engine is not available): the objects and camera of a
// scene. Picking is real; nothing is drawn.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World implements java.io.Serializable {

    /** What a ray that hits nothing returns as its distance. */
    public static final float COLLISION_NONE = 1.0E12f;

    final List<Object3D> objects = new ArrayList<Object3D>();
    transient Camera camera = new Camera();

    public synchronized void addObject(Object3D object) {
        objects.add(object);
    }

    public synchronized void addObjects(Object3D[] objects) {
        for (Object3D o : objects) {
            addObject(o);
        }
    }

    public synchronized void removeObject(Object3D object) {
        objects.remove(object);
    }

    /** Removes every object. */
    public synchronized void removeAllObjects() {
        objects.clear();
    }

    /** Adds a line: lines are not drawn, so not kept. */
    public synchronized void addPolyline(Polyline line) {
    }

    /** Removes every line. */
    public synchronized void removeAllPolylines() {
    }

    public Camera getCamera() {
        return camera;
    }

    /** Starts over with a new camera. */
    public void newCamera() {
        camera = new Camera();
    }

    /** Clipping planes: nothing is drawn, so they are not kept. */
    public void setClippingPlanes(float near, float far) {
    }

    /** Ambient light: nothing is drawn, so it is not kept. */
    public void setAmbientLight(int r, int g, int b) {
    }

    /** Renders the scene into the buffer: nothing is drawn here, objects learn the camera. */
    public synchronized void renderScene(FrameBuffer buffer) {
        for (Object3D o : objects) {
            o.lastCamera = camera;
        }
    }

    /** Draws the rendered scene: nothing is drawn here. */
    public void draw(FrameBuffer buffer) {
    }

    /**
     * The nearest visible object the ray from position along direction hits within maxDistance:
     * {Float distance, Object3D}, or {COLLISION_NONE, null}.
     */
    public synchronized Object[] calcMinDistanceAndObject3D(SimpleVector position, SimpleVector direction, float maxDistance) {
        SimpleVector dir = direction.normalize();
        float best = COLLISION_NONE;
        Object3D hit = null;
        for (Object3D o : objects) {
            if (!o.visible) {
                continue;
            }
            float d = o.intersect(position, dir);
            if (d >= 0 && d <= maxDistance && d < best) {
                best = d;
                hit = o;
            }
        }
        return new Object[] { best, hit };
    }
}
