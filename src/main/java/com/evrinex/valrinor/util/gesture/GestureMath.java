package com.evrinex.valrinor.util.gesture;

import com.threed.jpct.SimpleVector;

import java.util.Map;

/**
 * Small sums for the gesture detector.
 */
public class GestureMath {

	public static float distance(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Of the points named in names (screen positions: b is x, c is y), the name of the one nearest
	 * (x, y) within radius, the later name on a tie; null when none is that near.
	 */
	public static String nearest(Map<String, SimpleVector> points, Iterable<String> names, float x, float y,
			float radius) {
		String best = null;
		float bestDistance = radius;
		for (String name : names) {
			SimpleVector p = points.get(name);
			if (p != null) {
				float d = (float) Math.hypot(p.x - x, p.y - y);
				if (d <= bestDistance) {
					bestDistance = d;
					best = name;
				}
			}
		}
		return best;
	}
}
