/*
 * Holds one pointer's current and previous position, angle and distance from the centroid, so that
 * each update yields a delta against the prior value.
 */
package com.evrinex.valrinor.util.gesture;

public class Pointer {
	float posX, posY;
	float prevX, prevY;
	float angle, prevAngle;
	float distance, prevDistance;
	int pointerId;

	Pointer(float x, float y, int id) {
		posX = x;
		posY = y;
		prevX = x;
		prevY = y;
		pointerId = id;
	}

	void moveTo(float x, float y) {
		prevX = posX;
		prevY = posY;
		posX = x;
		posY = y;
	}

	/**
	 * Sets the current and previous values to the same measurement, so the next delta starts from
	 * this baseline and not from zero-initialised fields.
	 */
	void measureFrom(float x, float y) {
		distance = prevDistance = GestureMath.distance(posX, posY, x, y);
		angle = prevAngle = (float) Math.atan2(posY - y, posX - x);
	}

	/**
	 * Truncates toward zero, so a 0.9 pixel move reads as 0.
	 */
	int getDeltaX() {
		return (int) (posX - prevX);
	}

	int getDeltaY() {
		return (int) (posY - prevY);
	}

	void setAngle(float a) {
		prevAngle = angle;
		angle = a;
	}

	void setDistance(float a) {
		prevDistance = distance;
		distance = a;
	}

}
