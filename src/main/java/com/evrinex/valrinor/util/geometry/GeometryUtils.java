package com.evrinex.valrinor.util.geometry;

/**
 * Plane geometry of touch points.
 */
public class GeometryUtils {

	/**
	 * Whether (x2, y2) lies farther than distance from (x1, y1).
	 */
	public static boolean exceedsDistance(float x1, float y1, float x2, float y2, float distance) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return dx * dx + dy * dy > distance * distance;
	}
}
