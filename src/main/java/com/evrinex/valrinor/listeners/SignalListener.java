/*
 * Callback with no arguments that carries a bare signal.
 */
package com.evrinex.valrinor.listeners;

public interface SignalListener {
	public void onSignal();
}
