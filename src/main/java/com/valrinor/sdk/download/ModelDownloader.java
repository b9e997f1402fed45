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
		return write(new File(path), out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out));
	}

	/**
	 * Writes text (a model description) as fileName into the app's files folder and returns its
	 * path; null when it could not be written.
	 */
	public static String saveModelFile(Context context, String text, String fileName) {
		return write(context.getFileStreamPath(fileName), out -> out.write(text.getBytes("UTF-8")));
	}

	/** What write puts into its file. */
	private interface Content {
		void writeTo(FileOutputStream out) throws Exception;
	}

	/** Writes content into file and returns its path; null when it could not be written. */
	private static String write(File file, Content content) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			content.writeTo(out);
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
