package com.evrinex.valrinor.listener;

/**
 * A screen that wants to know when a dialog over it opens and closes.
 */
public interface DialogStateListener {
	void onOpen();

	void onClose();
}
