// Stand-in for jPCT-AE's SimpleVector (the engine is not available): a 3D vector.
package com.threed.jpct;

public class SimpleVector implements java.io.Serializable {

    public float x;
    public float y;
    public float z;

    public SimpleVector() {
    }

    public SimpleVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public SimpleVector(double x, double y, double z) {
        this((float) x, (float) y, (float) z);
    }

    /** From {x, y, z}. */
    public SimpleVector(float[] xyz) {
        this(xyz[0], xyz[1], xyz[2]);
    }

    public SimpleVector(SimpleVector v) {
        this(v.x, v.y, v.z);
    }

    /** Sets this to v. */
    public void set(SimpleVector v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    /** Transforms this in place by m (row vector times matrix, translation included). */
    public void matMul(Matrix m) {
        float[][] a = m.m;
        float nx = x * a[0][0] + y * a[1][0] + z * a[2][0] + a[3][0];
        float ny = x * a[0][1] + y * a[1][1] + z * a[2][1] + a[3][1];
        float nz = x * a[0][2] + y * a[1][2] + z * a[2][2] + a[3][2];
        x = nx;
        y = ny;
        z = nz;
    }

    /** Rotates this in place around the x axis. */
    public void rotateX(float angle) {
        Matrix m = new Matrix();
        m.rotateX(angle);
        matMul(m);
    }

    /** Rotates this in place around the y axis. */
    public void rotateY(float angle) {
        Matrix m = new Matrix();
        m.rotateY(angle);
        matMul(m);
    }

    /** The normalised copy of this (this itself stays). */
    public SimpleVector normalize() {
        float l = length();
        if (l == 0) {
            return new SimpleVector(this);
        }
        return new SimpleVector(x / l, y / l, z / l);
    }

    /** Length. */
    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** Cross product this x v. */
    public SimpleVector calcCross(SimpleVector v) {
        return new SimpleVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    /** Scales this in place. */
    public void scalarMul(float f) {
        x *= f;
        y *= f;
        z *= f;
    }

    /** Dot product. */
    public float calcDot(SimpleVector v) {
        return x * v.x + y * v.y + z * v.z;
    }

    /** this - v, as a new vector. */
    public SimpleVector calcSub(SimpleVector v) {
        return new SimpleVector(x - v.x, y - v.y, z - v.z);
    }

    /** this + v, as a new vector. */
    public SimpleVector calcAdd(SimpleVector v) {
        return new SimpleVector(x + v.x, y + v.y, z + v.z);
    }

    /** Distance to v. */
    public float distance(SimpleVector v) {
        return calcSub(v).length();
    }

    /** Angle to v in radians. */
    public float calcAngle(SimpleVector v) {
        float l = length() * v.length();
        if (l == 0) {
            return 0;
        }
        double cos = Math.max(-1, Math.min(1, calcDot(v) / l));
        return (float) Math.acos(cos);
    }

    /** Adds v to this in place. */
    public void add(SimpleVector v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    /** Subtracts v from this in place. */
    public void sub(SimpleVector v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }
}
