// Stand-in for jPCT-AE's World (the engine is not available): the objects, lines and camera of a
// scene, under the scrambled member names its callers use. Picking is real; nothing is drawn.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World implements java.io.Serializable {

    /** What a ray that hits nothing returns as its distance. */
    public static final float COLLISION_NONE = 1.0E12f;

    final List<Object3D> objects = new ArrayList<Object3D>();
    final List<Polyline> polylines = new ArrayList<Polyline>();
    transient Camera camera = new Camera();
    float near = 1;
    float far = 1000;
    int[] ambient = { 0, 0, 0 };

    public synchronized void a(Object3D object) {
        objects.add(object);
    }

    public synchronized void a(Object3D[] objects) {
        for (Object3D o : objects) {
            a(o);
        }
    }

    public synchronized void b(Object3D object) {
        objects.remove(object);
    }

    /** Removes every object. */
    public synchronized void d() {
        objects.clear();
    }

    public synchronized void a(Polyline line) {
        polylines.add(line);
    }

    /** Removes every line. */
    public synchronized void a() {
        polylines.clear();
    }

    public Camera b() {
        return camera;
    }

    /** Starts over with a new camera. */
    public void c() {
        camera = new Camera();
    }

    public void a(float near, float far) {
        this.near = near;
        this.far = far;
    }

    public void a(int r, int g, int b) {
        ambient = new int[] { r, g, b };
    }

    /** Renders the scene into the buffer: nothing is drawn here, objects learn the camera. */
    public synchronized void a(FrameBuffer buffer) {
        for (Object3D o : objects) {
            o.lastCamera = camera;
        }
    }

    /** Draws the rendered scene: nothing is drawn here. */
    public void b(FrameBuffer buffer) {
    }

    /**
     * The nearest visible object the ray from position along direction hits within maxDistance:
     * {Float distance, Object3D}, or {COLLISION_NONE, null}.
     */
    public synchronized Object[] a(SimpleVector position, SimpleVector direction, float maxDistance) {
        SimpleVector dir = direction.b();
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

    public synchronized int getSize() {
        return objects.size();
    }

    public synchronized List<Object3D> getObjects() {
        return new ArrayList<Object3D>(objects);
    }

    public synchronized List<Polyline> getPolylines() {
        return new ArrayList<Polyline>(polylines);
    }
}
