/*
 * Holds a bitmap together with a name, optional path and index; getImage and getLabel only return
 * the bitmap and name, and version keeps its initial value of 1 because no code here changes it.
 */
package com.evrinex.valrinor.util;

import android.graphics.Bitmap;

public class BitmapItem {

	public Bitmap bitmap;
	private String name;
	private int version = 1;// default to version #1
	private String path;
	private int index;

	public BitmapItem(String name, String path, int index, Bitmap bitmap) {
		this.name = name;
		this.path = path;

		this.index = index;
		this.bitmap = bitmap;

	}

	/**
	 * Field initializers run before this body, so getVersion() returns 1 here and nextVersion is
	 * 2, used as both the index and the image-name argument; path stays null.
	 */
	public BitmapItem(Bitmap bitmap) {
		int nextVersion = getVersion() + 1;
		new BitmapItem(AppConstants.getImageName(nextVersion), null, nextVersion, bitmap);
		this.name = AppConstants.getImageName(nextVersion);
		this.path = null;
		this.index = nextVersion;
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getName() {
		return name;
	}

	public int getVersion() {
		return version;
	}

	public Bitmap getImage() {
		return getBitmap();
	}

	public String getLabel() {
		return getName();
	}
}
