package com.evrinex.valrinor.util.gesture;

import android.content.Context;

/**
 * Touch thresholds read from dimensions.
 */
public class TouchUtils {

	/** Whether the move from (x1, y1) to (x2, y2) is longer than the dimension thresholdRes. */
	public static boolean isMoveBeyondThreshold(float x1, float y1, float x2, float y2, Context context,
			int thresholdRes) {
		return GestureMath.distance(x1, y1, x2, y2) > context.getResources().getDimension(thresholdRes);
	}
}
