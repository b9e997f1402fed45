// Stand-in for jPCT-AE's Camera (the engine is not available): position, orientation and field of
// view. y points down, the camera looks along +z at first. The field of view is kept as jPCT does: 2 * tan(angle / 2).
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
    public SimpleVector getPosition() {
        return new SimpleVector(position);
    }

    public void setPosition(float x, float y, float z) {
        position = new SimpleVector(x, y, z);
    }

    /** Viewing direction (a copy). */
    public SimpleVector getDirection() {
        return new SimpleVector(dir);
    }

    /** Up vector (a copy). */
    public SimpleVector getUpVector() {
        SimpleVector up = new SimpleVector(down);
        up.scalarMul(-1);
        return up;
    }

    /** Looks along direction with the given up vector. */
    public void setOrientation(SimpleVector direction, SimpleVector up) {
        dir = direction.normalize();
        SimpleVector d = new SimpleVector(up);
        d.scalarMul(-1);
        SimpleVector along = new SimpleVector(dir);
        along.scalarMul(d.calcDot(dir));
        d.sub(along);
        down = d.normalize();
        side = down.calcCross(dir).normalize();
    }

    /** Sets the orientation from a rotation matrix. */
    public void setBack(Matrix back) {
        side = new SimpleVector(back.m[0][0], back.m[0][1], back.m[0][2]);
        down = new SimpleVector(back.m[1][0], back.m[1][1], back.m[1][2]);
        dir = new SimpleVector(back.m[2][0], back.m[2][1], back.m[2][2]);
    }

    /** Turns the camera around a world axis. */
    public void rotateAxis(SimpleVector axis, float angle) {
        side = rotate(side, axis, angle);
        down = rotate(down, axis, angle);
        dir = rotate(dir, axis, angle);
    }

    /**
     * Moves the camera: 1 forward, 2 back, 3 down, 4 up, 5 left, 6 right, along its own axes.
     */
    public void moveCamera(int mode, float distance) {
        SimpleVector step;
        switch (mode) {
            case 1: step = new SimpleVector(dir); break;
            case 2: step = new SimpleVector(dir); distance = -distance; break;
            case 3: step = new SimpleVector(down); break;
            case 4: step = new SimpleVector(down); distance = -distance; break;
            case 5: step = new SimpleVector(side); distance = -distance; break;
            default: step = new SimpleVector(side); break;
        }
        step.scalarMul(distance);
        position.add(step);
    }

    /** The field-of-view value of an angle in degrees. */
    public float convertDEGAngleIntoFOV(float degrees) {
        return convertRADAngleIntoFOV((float) Math.toRadians(degrees));
    }

    /** The field-of-view value of an angle in radians. */
    public float convertRADAngleIntoFOV(float radians) {
        return (float) (2 * Math.tan(radians / 2));
    }

    /** Limits of the horizontal field of view. */
    public void setFOVLimits(float min, float max) {
        minFov = min;
        maxFov = max;
        fov = Math.max(min, Math.min(max, fov));
    }

    /** Horizontal field of view. */
    public void setFOV(float value) {
        fov = Math.max(minFov, Math.min(maxFov, value));
    }

    /** Vertical field of view; -1 follows the horizontal one. */
    public void setYFOV(float value) {
        yFov = value;
    }

    public float getFOV() {
        return fov;
    }

    public float getYFOV() {
        return yFov;
    }

    /** The camera-space position of a world point. */
    SimpleVector toCamera(SimpleVector world) {
        SimpleVector rel = world.calcSub(position);
        return new SimpleVector(rel.calcDot(side), rel.calcDot(down), rel.calcDot(dir));
    }

    /** The world direction (not moved by the position) of a camera-space vector. */
    SimpleVector toWorld(float x, float y, float z) {
        SimpleVector r = new SimpleVector(side);
        r.scalarMul(x);
        SimpleVector u = new SimpleVector(down);
        u.scalarMul(y);
        SimpleVector f = new SimpleVector(dir);
        f.scalarMul(z);
        r.add(u);
        r.add(f);
        return r;
    }

    float xScale(int width) {
        return width / fov;
    }

    float yScale(int width, int height) {
        return yFov > 0 ? height / yFov : width / fov;
    }

    private static SimpleVector rotate(SimpleVector v, SimpleVector axis, float angle) {
        SimpleVector k = axis.normalize();
        double cs = Math.cos(angle), sn = Math.sin(angle);
        SimpleVector cross = k.calcCross(v);
        float dot = k.calcDot(v);
        return new SimpleVector((float) (v.x * cs + cross.x * sn + k.x * dot * (1 - cs)),
                (float) (v.y * cs + cross.y * sn + k.y * dot * (1 - cs)),
                (float) (v.z * cs + cross.z * sn + k.z * dot * (1 - cs)));
    }
}
