/*
 * Callback with no arguments, fired when an action is triggered.
 */
package com.evrinex.valrinor.listeners;

public interface ActionListener {
	void onTriggered ();
}
