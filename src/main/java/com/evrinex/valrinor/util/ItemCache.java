package com.evrinex.valrinor.util;

import android.view.LayoutInflater;

/**
 * Counters of the design lists, kept across screens and saved with their state.
 */
public class ItemCache {

	private static ItemCache instance;

	public int itemsCounter = 0;
	public int totalNumberOfItems = 0;
	/** The designs of the list in front, by id; emptied when a new list arrives. */
	public final java.util.Map<String, com.evrinex.valrinor.util.parsedObjects.Item> entries =
			new java.util.HashMap<String, com.evrinex.valrinor.util.parsedObjects.Item>();
	private LayoutInflater inflater;

	public static synchronized ItemCache getInstance() {
		if (instance == null) {
			instance = new ItemCache();
		}
		return instance;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

}
