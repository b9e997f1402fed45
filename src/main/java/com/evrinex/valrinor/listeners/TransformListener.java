/*
 * Receives geometry updates: relative moves, which may be anchored between two Vector2 points, the
 * view size, a pair of points, or a four-corner quad given as top-left, top-right, bottom-right
 * and bottom-left.
 */
package com.evrinex.valrinor.listeners;

import com.evrinex.valrinor.util.Vector2;

public interface TransformListener {
	public void translate (float relX, float relY);
	public void translateAnchored (float relX, float relY, Vector2 anchorSrc, Vector2 anchorDst);
	public void setViewSize (int width, int height);
	public void setPoints (Vector2 p0, Vector2 p1);
	public void setQuad (Vector2 tl, Vector2 tr, Vector2 br, Vector2 bl);
}
