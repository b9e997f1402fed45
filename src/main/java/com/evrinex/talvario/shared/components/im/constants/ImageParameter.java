/*
 * Builds a temporary image file path inside the image loader's disk cache directory, and defines
 * three quality levels.
 */
package com.evrinex.talvario.shared.components.im.constants;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ImageParameter {

	/**
	 * This runs once at class load, so ImageLoader must already be configured with a disk cache
	 * before this class is first used.
	 */
	public final static String tempPath = ImageLoader.getInstance()
			.getDiskCache().getDirectory().getPath();
	public final static String tempImageFilePath = tempPath + File.separator
			+ "temp.jpg";

	public final static int highQuality = 100;
	public final static int normalQuality = 60;
	public final static int lowQuality = 40;
}
