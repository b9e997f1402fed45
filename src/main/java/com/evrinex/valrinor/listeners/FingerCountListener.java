/*
 * Receives the codes FullscreenZoomView sends for pinches, taps and resets.
 */
package com.evrinex.valrinor.listeners;

public interface FingerCountListener {
	void onFingerCountChanged (int num);
}
