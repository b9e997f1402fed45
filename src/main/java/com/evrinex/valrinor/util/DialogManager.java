package com.evrinex.valrinor.util;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the dialogs that are open so they can be let go of when memory runs low.
 */
public class DialogManager {

	private static DialogManager instance;

	private final List<Dialog> dialogs = new ArrayList<>();

	public static synchronized DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	public synchronized void add(Dialog dialog) {
		dialogs.add(dialog);
	}

	/**
	 * Dismisses every kept dialog that is still showing and forgets them all.
	 */
	public synchronized void release() {
		for (Dialog dialog : dialogs) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dialogs.clear();
	}
}
