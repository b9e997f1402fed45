package com.evrinex.valrinor.util;

import android.app.Activity;
import android.widget.ImageView;

import com.evrinex.valrinor.listeners.ResultListener;

/**
 * An image loader named after the image it keeps (a product's picture or logo, ProductsAdapter),
 * told its listener with each load.
 */
public class CachedImageLoader extends ImageLoader2 {

	public CachedImageLoader(Activity activity, String name, boolean showProgress) {
		super(activity, name, showProgress);
	}

	/**
	 * Loads url into target as ImageLoader2.load does; listener (may be null) hears of the result.
	 */
	public void load(String url, ImageView target, int width, int height, boolean fitToSize, ResultListener listener) {
		this.listener = listener;
		load(url, target, width, height, fitToSize);
	}
}
