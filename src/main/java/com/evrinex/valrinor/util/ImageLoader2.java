/*
 * Takes an image from the static memory cache when it can. Otherwise it reads the bytes on
 * AppConfig2.executor, decodes them at a reduced sample size, optionally crops a circle and caches
 * the result, then hands it over on the UI thread through deliver. The public fields are read
 * while a load runs, so set them before calling load; the listener is read only at delivery.
 */
package com.evrinex.valrinor.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.util.LruCache;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evrinex.valrinor.listeners.ResultListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one image (a web address, a content or file URI, or a file path) into an ImageView off the
 * main thread, then tells its listener. Images are kept in a memory cache, web images also in the
 * app's cache folder.
 */
public class ImageLoader2 {

	/**
	 * Shared by every loader in the process and created lazily by getMemoryCache; its budget
	 * counts bytes of bitmaps.
	 */
	private static LruCache<String, Bitmap> memoryCache;

	private final Activity activity;
	/** Names the request, e.g. "floor_3". */
	public final String tag;
	private final boolean showProgress;

	/** 1: the image fills the view, cropped (CENTER_CROP); 0: the view's scale type stays. */
	public int mode = 0;
	public ResultListener listener;
	/** Plays animationResId on the view when the image is set. */
	public boolean animate = false;
	public int animationResId = android.R.anim.fade_in;
	public boolean diskCacheEnabled = true;
	public boolean memoryCacheEnabled = true;
	public boolean circleCrop = false;
	/** Shown while loading and when loading fails; 0 for none. */
	public int placeholderResId = 0;

	public ImageLoader2(Activity activity) {
		this(activity, null, false);
	}

	public ImageLoader2(Activity activity, String tag, boolean showProgress) {
		this.activity = activity;
		this.tag = tag;
		this.showProgress = showProgress;
	}

	/**
	 * Loads url into target. With fitToSize and a size given, the image is decoded no larger than
	 * needed for width x height. The listener is told on the main thread, also when loading fails.
	 */
	public void load(final String url, final ImageView target, final int width, final int height,
			final boolean fitToSize) {
		if (placeholderResId != 0) {
			target.setImageResource(placeholderResId);
		}
		if (url == null || url.isEmpty()) {
			deliver(null, url, target);
			return;
		}
		// Crop and requested size are part of the key, so one address decoded at different sizes
		// is cached separately: circleCrop off, fitToSize with 200x100 and address u gives
		// "f:200x100:u", and without fitToSize it gives "f::u".
		final String cacheKey = (circleCrop ? "c:" : "f:") + (fitToSize ? width + "x" + height : "") + ":" + url;
		Bitmap cached = memoryCacheEnabled ? getMemoryCache().get(cacheKey) : null;
		if (cached != null) {
			deliver(cached, url, target);
			return;
		}
		// A memory-cache hit returns above, so the progress dialog only shows for a background
		// load, and it is dismissed on the UI thread before delivery.
		if (showProgress) {
			ServerApi.getInstance().showProgressDialog(activity);
		}
		AppConfig2.executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					byte[] data = readImage(url);
					bitmap = decode(data, fitToSize ? width : 0, fitToSize ? height : 0);
					if (bitmap != null && circleCrop) {
						bitmap = cropCircle(bitmap);
					}
					if (bitmap != null && memoryCacheEnabled) {
						getMemoryCache().put(cacheKey, bitmap);
					}
				} catch (Exception e) {
					Logger.error("ImageLoader2", "cannot load " + url + ": " + e);
				}
				final Bitmap result = bitmap;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (showProgress) {
							ServerApi.getInstance().dismissProgressDialog();
						}
						deliver(result, url, target);
					}
				});
			}
		});
	}

	/**
	 * A null bitmap, from an empty address or any failure caught in load, leaves the view with its
	 * placeholder; the listener hears in both cases, with this loader and the address.
	 */
	private void deliver(Bitmap bitmap, String url, ImageView target) {
		if (bitmap != null) {
			if (mode == 1) {
				target.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			target.setImageBitmap(bitmap);
			if (animate && animationResId != 0) {
				target.startAnimation(AnimationUtils.loadAnimation(activity, animationResId));
			}
		}
		if (listener != null) {
			listener.onResult(this, url);
		}
	}

	private byte[] readImage(String url) throws IOException {
		// Addresses not starting with http or https are local: one containing "://" is opened as a
		// URI through the content resolver, anything else as a file path.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			InputStream in = url.contains("://") ? activity.getContentResolver().openInputStream(Uri.parse(url))
					: new FileInputStream(url);
			try {
				return AppUtils.readStreamToBytes(in);
			} finally {
				in.close();
			}
		}
		// Web images are kept in the cache folder's images directory, named by the hex MD5 digest
		// of the address, so CacheCleaner.clear removes them too.
		File cacheFile = new File(new File(activity.getCacheDir(), "images"), AppUtils.digestToHex("MD5", url));
		if (diskCacheEnabled && cacheFile.exists()) {
			InputStream in = new FileInputStream(cacheFile);
			try {
				return AppUtils.readStreamToBytes(in);
			} finally {
				in.close();
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(connection.getResponseMessage());
			}
			InputStream in = connection.getInputStream();
			byte[] data = AppUtils.readStreamToBytes(in);
			in.close();
			if (diskCacheEnabled) {
				cacheFile.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(cacheFile);
				try {
					out.write(data);
				} catch (IOException e) {
					// A failed write removes the partial file, which a later load would otherwise
					// read as the cached image.
					cacheFile.delete();
					throw e;
				} finally {
					out.close();
				}
			}
			return data;
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The first pass reads only the bounds; the second decodes with the sample size. A requested
	 * size of 0 gives sample size 1, full size. Example: a 4000x3000 image for 500x400 gives
	 * sample 4, decoding 1000x750.
	 */
	private static Bitmap decode(byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapUtils.decodeByteArray(data, options);
		options.inSampleSize = BitmapUtils.calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapUtils.decodeByteArray(data, options);
	}

	private static Bitmap cropCircle(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Shifts the canvas so the centred square of the source lands at the origin: a 300x200
		// source gives size 200 and a shift of (-50, 0), and the circle drawn at (150, 100) with
		// radius 100 fills the output.
		canvas.translate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, size / 2f, paint);
		return output;
	}

	private static synchronized LruCache<String, Bitmap> getMemoryCache() {
		if (memoryCache == null) {
			// An unset AppCache.imageCacheSize falls back to 4 MiB; sizeOf reports each bitmap's
			// byte count, so the LruCache drops least recently used entries once their bytes pass
			// that limit.
			int size = AppCache.imageCacheSize > 0 ? AppCache.imageCacheSize : 4 * 1024 * 1024;
			memoryCache = new LruCache<String, Bitmap>(size) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount();
				}
			};
		}
		return memoryCache;
	}
}
