// Stand-in for jPCT-AE's Matrix (the engine is not available): a 4x4 matrix for row vectors
// (v' = v * M, translation in row 3).
package com.threed.jpct;

public class Matrix implements java.io.Serializable {

    final float[][] m = new float[4][4];

    public Matrix() {
        for (int i = 0; i < 4; i++) {
            m[i][i] = 1;
        }
    }

    public Matrix(Matrix other) {
        for (int i = 0; i < 4; i++) {
            System.arraycopy(other.m[i], 0, m[i], 0, 4);
        }
    }

    /** Sets row i. */
    public void setRow(int row, float a, float b, float c, float d) {
        m[row][0] = a;
        m[row][1] = b;
        m[row][2] = c;
        m[row][3] = d;
    }

    /** Scales the rotation part. */
    public void scalarMul(float s) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                m[i][j] *= s;
            }
        }
    }

    /** Adds a translation. */
    public void translate(SimpleVector v) {
        m[3][0] += v.x;
        m[3][1] += v.y;
        m[3][2] += v.z;
    }

    /** this = this * other. */
    public void matMul(Matrix other) {
        float[][] r = new float[4][4];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                float s = 0;
                for (int k = 0; k < 4; k++) {
                    s += m[i][k] * other.m[k][j];
                }
                r[i][j] = s;
            }
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(r[i], 0, m[i], 0, 4);
        }
    }

    /** Rotates around the x axis. */
    public void rotateX(float angle) {
        float cs = (float) Math.cos(angle), sn = (float) Math.sin(angle);
        Matrix r = new Matrix();
        r.m[1][1] = cs;
        r.m[1][2] = sn;
        r.m[2][1] = -sn;
        r.m[2][2] = cs;
        matMul(r);
    }

    /** Rotates around the y axis. */
    public void rotateY(float angle) {
        float cs = (float) Math.cos(angle), sn = (float) Math.sin(angle);
        Matrix r = new Matrix();
        r.m[0][0] = cs;
        r.m[0][2] = -sn;
        r.m[2][0] = sn;
        r.m[2][2] = cs;
        matMul(r);
    }

    /** Rotates around the z axis. */
    public void rotateZ(float angle) {
        float cs = (float) Math.cos(angle), sn = (float) Math.sin(angle);
        Matrix r = new Matrix();
        r.m[0][0] = cs;
        r.m[0][1] = sn;
        r.m[1][0] = -sn;
        r.m[1][1] = cs;
        matMul(r);
    }

    /** Row-major copy of the 16 values. */
    public float[] getDump() {
        float[] dump = new float[16];
        for (int i = 0; i < 4; i++) {
            System.arraycopy(m[i], 0, dump, i * 4, 4);
        }
        return dump;
    }

    /** The inverse, as a new matrix (the identity when this cannot be inverted). */
    public Matrix invert() {
        double[][] a = new double[4][8];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                a[i][j] = m[i][j];
            }
            a[i][4 + i] = 1;
        }
        for (int col = 0; col < 4; col++) {
            int pivot = col;
            for (int r = col + 1; r < 4; r++) {
                if (Math.abs(a[r][col]) > Math.abs(a[pivot][col])) {
                    pivot = r;
                }
            }
            if (Math.abs(a[pivot][col]) < 1e-12) {
                return new Matrix();
            }
            double[] t = a[col];
            a[col] = a[pivot];
            a[pivot] = t;
            double p = a[col][col];
            for (int j = 0; j < 8; j++) {
                a[col][j] /= p;
            }
            for (int r = 0; r < 4; r++) {
                if (r != col) {
                    double f = a[r][col];
                    for (int j = 0; j < 8; j++) {
                        a[r][j] -= f * a[col][j];
                    }
                }
            }
        }
        Matrix inv = new Matrix();
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                inv.m[i][j] = (float) a[i][4 + j];
            }
        }
        return inv;
    }
}
