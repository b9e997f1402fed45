package com.evrinex.valrinor.util;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's caches (settings "clear cache"): downloaded pages, images and models.
 */
public class CacheCleaner {

	public void clear(Context context) {
		delete(context.getCacheDir());
		if (context.getExternalCacheDir() != null) {
			delete(context.getExternalCacheDir());
		}
	}

	/** Deletes what dir holds, keeping dir itself. */
	private static void delete(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				delete(file);
			}
			file.delete();
		}
	}
}
