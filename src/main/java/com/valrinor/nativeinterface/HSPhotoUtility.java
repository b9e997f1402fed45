package com.valrinor.nativeinterface;

import android.graphics.Bitmap;

public class HSPhotoUtility {

	/**
	 * given an Bitmap object finds the avarage color. 
	 */
	public static float[] findAverage(Bitmap bmp)
	{
		// Delegates to native code, which sets the returned array's length and layout.
		return nativeFindAverage(bmp);
	}
	
	/**
	 * Takes Object, so any non-Bitmap passed here is handled only by the native side.
	 */
	private native static float[] nativeFindAverage(Object bmp);
}
