// Stand-in for jPCT-AE's Camera (the engine is not available): position, orientation and field of
// view, under the scrambled member names its callers use. y points down, the camera looks along
// +z at first. The field of view is kept as jPCT does: 2 * tan(angle / 2).
package com.threed.jpct;

public class Camera {

    /** Rows: the camera's right, down and viewing directions in world space. */
    SimpleVector side = new SimpleVector(1, 0, 0);
    SimpleVector down = new SimpleVector(0, 1, 0);
    SimpleVector dir = new SimpleVector(0, 0, 1);
    SimpleVector position = new SimpleVector();
    float fov = 1.25f;
    float yFov = -1;
    float minFov = 0.5f;
    float maxFov = 1.5f;

    /** Position (a copy). */
    public SimpleVector a() {
        return new SimpleVector(position);
    }

    public void a(float x, float y, float z) {
        position = new SimpleVector(x, y, z);
    }

    /** Viewing direction (a copy). */
    public SimpleVector b() {
        return new SimpleVector(dir);
    }

    /** Up vector (a copy). */
    public SimpleVector c() {
        SimpleVector up = new SimpleVector(down);
        up.d(-1);
        return up;
    }

    /** Looks along direction with the given up vector. */
    public void a(SimpleVector direction, SimpleVector up) {
        dir = direction.b();
        SimpleVector d = new SimpleVector(up);
        d.d(-1);
        SimpleVector along = new SimpleVector(dir);
        along.d(d.d(dir));
        d.k(along);
        down = d.b();
        side = down.c(dir).b();
    }

    /** Sets the orientation from a rotation matrix. */
    public void a(Matrix back) {
        side = new SimpleVector(back.m[0][0], back.m[0][1], back.m[0][2]);
        down = new SimpleVector(back.m[1][0], back.m[1][1], back.m[1][2]);
        dir = new SimpleVector(back.m[2][0], back.m[2][1], back.m[2][2]);
    }

    /** Turns the camera around a world axis. */
    public void a(SimpleVector axis, float angle) {
        side = rotate(side, axis, angle);
        down = rotate(down, axis, angle);
        dir = rotate(dir, axis, angle);
    }

    /**
     * Moves the camera: 1 forward, 2 back, 3 down, 4 up, 5 left, 6 right, along its own axes.
     */
    public void a(int mode, float distance) {
        SimpleVector step;
        switch (mode) {
            case 1: step = new SimpleVector(dir); break;
            case 2: step = new SimpleVector(dir); distance = -distance; break;
            case 3: step = new SimpleVector(down); break;
            case 4: step = new SimpleVector(down); distance = -distance; break;
            case 5: step = new SimpleVector(side); distance = -distance; break;
            default: step = new SimpleVector(side); break;
        }
        step.d(distance);
        position.j(step);
    }

    /** The field-of-view value of an angle in degrees. */
    public float b(float degrees) {
        return a((float) Math.toRadians(degrees));
    }

    /** The field-of-view value of an angle in radians. */
    public float a(float radians) {
        return (float) (2 * Math.tan(radians / 2));
    }

    /** Limits of the horizontal field of view. */
    public void a(float min, float max) {
        minFov = min;
        maxFov = max;
        fov = Math.max(min, Math.min(max, fov));
    }

    /** Horizontal field of view. */
    public void c(float value) {
        fov = Math.max(minFov, Math.min(maxFov, value));
    }

    /** Vertical field of view; -1 follows the horizontal one. */
    public void d(float value) {
        yFov = value;
    }

    public float d() {
        return fov;
    }

    public float e() {
        return yFov;
    }

    /** The camera-space position of a world point. */
    SimpleVector toCamera(SimpleVector world) {
        SimpleVector rel = world.e(position);
        return new SimpleVector(rel.d(side), rel.d(down), rel.d(dir));
    }

    /** The world direction (not moved by the position) of a camera-space vector. */
    SimpleVector toWorld(float x, float y, float z) {
        SimpleVector r = new SimpleVector(side);
        r.d(x);
        SimpleVector u = new SimpleVector(down);
        u.d(y);
        SimpleVector f = new SimpleVector(dir);
        f.d(z);
        r.j(u);
        r.j(f);
        return r;
    }

    float xScale(int width) {
        return width / fov;
    }

    float yScale(int width, int height) {
        return yFov > 0 ? height / yFov : width / fov;
    }

    private static SimpleVector rotate(SimpleVector v, SimpleVector axis, float angle) {
        SimpleVector k = axis.b();
        double cs = Math.cos(angle), sn = Math.sin(angle);
        SimpleVector cross = k.c(v);
        float dot = k.d(v);
        return new SimpleVector((float) (v.b * cs + cross.b * sn + k.b * dot * (1 - cs)),
                (float) (v.c * cs + cross.c * sn + k.c * dot * (1 - cs)),
                (float) (v.d * cs + cross.d * sn + k.d * dot * (1 - cs)));
    }
}
