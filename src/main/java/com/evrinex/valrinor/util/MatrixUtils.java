package com.evrinex.valrinor.util;

import com.threed.jpct.Matrix;
import com.threed.jpct.SimpleVector;

/**
 * Conversions between the rotation a photo analysis reports and jPCT's matrices.
 */
public class MatrixUtils {

	/**
	 * The analysis gives its rotation for column vectors; jPCT multiplies row vectors, so the
	 * same rotation is the transpose.
	 */
	public static Matrix convertRotation(Matrix m) {
		float[] d = m.getDump();
		Matrix t = new Matrix();
		for (int row = 0; row < 4; row++) {
			t.setRow(row, d[row], d[4 + row], d[8 + row], d[12 + row]);
		}
		return t;
	}

	/**
	 * The angle in radians, around the vertical axis, by which the rotation m turns the direction
	 * v (after v is moved into m's frame); when horizontal is set only the x/z part counts.
	 */
	public static float computeAngle(Matrix m, SimpleVector v, boolean horizontal) {
		SimpleVector forward = new SimpleVector(0, 0, 1);
		forward.matMul(m);
		if (horizontal) {
			forward.y = 0;
		}
		if (forward.length() == 0) {
			return 0;
		}
		return (float) Math.atan2(forward.x, forward.z);
	}
}
