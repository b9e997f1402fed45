package com.evrinex.valrinor.util;

/**
 * A 2D point or offset on the screen.
 */
public class Vector2 {

	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 other) {
		this(other.x, other.y);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void set(Vector2 other) {
		x = other.x;
		y = other.y;
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/** a - b. */
	public static Vector2 subtract(Vector2 a, Vector2 b) {
		return new Vector2(a.x - b.x, a.y - b.y);
	}

	/** The signed angle in radians that turns b onto a. */
	public static float angleBetween(Vector2 a, Vector2 b) {
		return (float) (Math.atan2(a.y, a.x) - Math.atan2(b.y, b.x));
	}
}
