// Stand-in for jPCT-AE's SimpleVector (the engine is not available): a 3D vector, kept under the
// scrambled member names its callers use (b/c/d = x/y/z).
package com.threed.jpct;

public class SimpleVector implements java.io.Serializable {

    public float b;
    public float c;
    public float d;

    public SimpleVector() {
    }

    public SimpleVector(float x, float y, float z) {
        b = x;
        c = y;
        d = z;
    }

    public SimpleVector(double x, double y, double z) {
        this((float) x, (float) y, (float) z);
    }

    /** From {x, y, z}. */
    public SimpleVector(float[] xyz) {
        this(xyz[0], xyz[1], xyz[2]);
    }

    public SimpleVector(SimpleVector v) {
        this(v.b, v.c, v.d);
    }

    /** Sets this to v. */
    public void a(SimpleVector v) {
        b = v.b;
        c = v.c;
        d = v.d;
    }

    /** Transforms this in place by m (row vector times matrix, translation included). */
    public void a(Matrix m) {
        float[][] a = m.m;
        float x = b * a[0][0] + c * a[1][0] + d * a[2][0] + a[3][0];
        float y = b * a[0][1] + c * a[1][1] + d * a[2][1] + a[3][1];
        float z = b * a[0][2] + c * a[1][2] + d * a[2][2] + a[3][2];
        b = x;
        c = y;
        d = z;
    }

    /** Rotates this in place around the x axis. */
    public void a(float angle) {
        Matrix m = new Matrix();
        m.b(angle);
        a(m);
    }

    /** Rotates this in place around the y axis. */
    public void b(float angle) {
        Matrix m = new Matrix();
        m.c(angle);
        a(m);
    }

    /** The normalised copy of this (this itself stays). */
    public SimpleVector b() {
        float l = a();
        if (l == 0) {
            return new SimpleVector(this);
        }
        return new SimpleVector(b / l, c / l, d / l);
    }

    /** Length. */
    public float a() {
        return (float) Math.sqrt(b * b + c * c + d * d);
    }

    /** Cross product this x v. */
    public SimpleVector c(SimpleVector v) {
        return new SimpleVector(c * v.d - d * v.c, d * v.b - b * v.d, b * v.c - c * v.b);
    }

    /** Scales this in place. */
    public void d(float f) {
        b *= f;
        c *= f;
        d *= f;
    }

    /** Dot product. */
    public float d(SimpleVector v) {
        return b * v.b + c * v.c + d * v.d;
    }

    /** this - v, as a new vector. */
    public SimpleVector e(SimpleVector v) {
        return new SimpleVector(b - v.b, c - v.c, d - v.d);
    }

    /** this + v, as a new vector. */
    public SimpleVector f(SimpleVector v) {
        return new SimpleVector(b + v.b, c + v.c, d + v.d);
    }

    /** Distance to v. */
    public float g(SimpleVector v) {
        return e(v).a();
    }

    /** Angle to v in radians. */
    public float i(SimpleVector v) {
        float l = a() * v.a();
        if (l == 0) {
            return 0;
        }
        double cos = Math.max(-1, Math.min(1, d(v) / l));
        return (float) Math.acos(cos);
    }

    /** Adds v to this in place. */
    public void j(SimpleVector v) {
        b += v.b;
        c += v.c;
        d += v.d;
    }

    /** Subtracts v from this in place. */
    public void k(SimpleVector v) {
        b -= v.b;
        c -= v.c;
        d -= v.d;
    }

    @Override
    public String toString() {
        return "(" + b + "," + c + "," + d + ")";
    }
}
