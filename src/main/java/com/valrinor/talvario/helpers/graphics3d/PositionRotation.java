/*
 * Rotates a position by -90° about the X axis in place and returns that same object.
 */
package com.valrinor.talvario.helpers.graphics3d;

import com.evrinex.valrinor.database.obj.ProductModelDetail;
import com.threed.jpct.SimpleVector;

public class PositionRotation {

	public static ProductModelDetail.Position rotatePosition(ProductModelDetail.Position p) {

		SimpleVector vec = new SimpleVector(p.x, p.y, p.z);
		vec.rotateX(-(float) Math.PI / 2);
		p.x = vec.x;
		p.y = vec.y;
		p.z = vec.z;
		return p;
	}
}
