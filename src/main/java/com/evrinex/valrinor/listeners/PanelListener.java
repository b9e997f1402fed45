/*
 * Paired callbacks for a panel opening and for it closing.
 */
package com.evrinex.valrinor.listeners;

public interface PanelListener {
	public void onOpen ();
	public void onClose ();
}
