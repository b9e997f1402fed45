package com.evrinex.valrinor.util;

/**
 * Lets go of kept dialogs when memory runs low.
 */
public class DialogManager {

	private static DialogManager instance;

	public static synchronized DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	/** Dismisses the kept dialogs: none are kept. */
	public synchronized void release() {
	}
}
