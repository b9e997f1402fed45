package com.valrinor.sdk.download;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stores downloaded and picked files in the app's private files folder.
 */
public class ModelDownloader {

	/**
	 * Writes bitmap as a JPEG named fileName into the app's files folder and returns its path;
	 * null when it could not be written.
	 */
	public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
		return saveBitmap(bitmap, new File(context.getFilesDir(), fileName).getAbsolutePath());
	}

	/**
	 * Writes bitmap as a JPEG to path (PageCache) and returns the path; null when it could not be
	 * written.
	 */
	public static String saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes text (a model description) as fileName into the app's files folder and returns its
	 * path; null when it could not be written.
	 */
	public static String saveModelFile(Context context, String text, String fileName) {
		File file = context.getFileStreamPath(fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
