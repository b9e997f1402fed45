/*
 * Callback that receives a finished bitmap together with an integer w.
 */
package com.evrinex.valrinor.listeners;

import android.graphics.Bitmap;

public interface BitmapListener {
	public void onBitmapReady (Bitmap bitmap, int w);
}
