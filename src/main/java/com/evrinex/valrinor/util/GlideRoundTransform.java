/*
 * Rounds a loaded bitmap's corners with Glide, using a radius fixed in pixels when the transform
 * is made. equals, hashCode and updateDiskCacheKey all derive from ID plus that radius, so Glide
 * treats two transforms of equal radius as one and caches their results apart from those of other
 * radii.
 */
package com.evrinex.valrinor.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of a loaded image by a radius given in dp (the catalogue's product pictures).
 */
public class GlideRoundTransform extends BitmapTransformation {

	private static final String ID = "com.evrinex.valrinor.util.GlideRoundTransform";

	private final int radius;

	public GlideRoundTransform(int dp) {
		// dp to pixels with the system display density: 8 dp at density 2.0 gives 16 px.
		this.radius = Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		return TransformationUtils.roundedCorners(pool, toTransform, radius);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
	}

	@Override
	public int hashCode() {
		return ID.hashCode() * 31 + radius;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
	}
}
