package com.evrinex.valrinor.util;

/**
 * A corner of a four-sided patch drawn over the photo, with which corner it is.
 */
public class PatchCorner {

	public enum CornerType {
		tl, tr, br, bl
	}

	public float x;
	public float y;
	public final CornerType type;

	public PatchCorner(float x, float y, CornerType type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}
}
