package com.evrinex.valrinor.room3d;

import com.threed.jpct.GenericVertexController;
import com.threed.jpct.SimpleVector;

/**
 * Moves the vertices of a flat grid (a wall, the floor, the scale arrows) to the given points:
 * vertex i goes to point i.
 */
public class GridVertexController extends GenericVertexController {

	private SimpleVector[] points = new SimpleVector[0];

	public void setVertices(SimpleVector[] vertices) {
		points = vertices;
	}

	public void setCorners(SimpleVector[] corners) {
		points = corners;
	}

	@Override
	public void apply() {
		SimpleVector[] destination = getDestinationMesh();
		for (int i = 0; i < destination.length && i < points.length; i++) {
			if (points[i] != null) {
				destination[i].set(points[i]);
			}
		}
	}
}
