package com.evrinex.valrinor.listeners;

/**
 * Told when a request fails; the message is the server's error code or an AppConstants code.
 */
public interface ErrorListener {
	public void onError(String message);
}
