package com.evrinex.valrinor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrinex.valrinor.controls.ScribbleView;
import com.evrinex.valrinor.listeners.SignalListener;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.ServerApi;
import com.valrinor.sdk.download.ModelDownloader;
import com.valrinor.talvario.helpers.activity.FullScreenActivity;

import java.io.FileInputStream;
import java.io.IOException;

import ColorerOpenCV.PaintSession;

/**
 * Recolours a wall on a photo: the user scribbles over the wall with one finger (and over what
 * must keep its colour with a second one); each finished stroke paints the scribbled pixels in
 * the chosen colour, or from a wallpaper or flooring laid on the room (extra "texture"), keeping
 * the photo's light and shade. Done returns the painted photo.
 */
public class ScribbleActivity extends FullScreenActivity {

	/** The photo being painted. */
	Bitmap image;
	/** What the screen kept when it was last closed, handed to the paint session once it is ready. */
	Bundle sessionState;
	/** Set once a stroke has been committed. */
	boolean ready = false;
	/** 0: a straight line between two points; otherwise freehand strokes. */
	public int scribbleType = 1;

	ScribbleView scribbleView;
	ImageView resultView;
	View hintView;
	/** The colour painted, ARGB. */
	int paintColor;
	/** The wallpaper or flooring laid on the room, at the photo's size; null when painting a colour. */
	Bitmap texture;
	/** The photo with what has been painted so far. */
	Bitmap painted;
	volatile boolean sessionReady = false;

	/** Opens the photo saved at imagePath to paint it in color. */
	public static void start(Activity activity, String imagePath, int color) {
		Intent intent = new Intent(activity, ScribbleActivity.class);
		intent.putExtra("document_background", imagePath);
		intent.putExtra("color", color);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Opens the photo saved at imagePath to paint it with the picture saved at texturePath: a
	 * wallpaper or flooring laid on the photo's room (WallpaperRenderer).
	 */
	public static void start(Activity activity, String imagePath, String texturePath) {
		Intent intent = new Intent(activity, ScribbleActivity.class);
		intent.putExtra("document_background", imagePath);
		intent.putExtra("texture", texturePath);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("document_background");
		image = path != null ? decodeFile(path) : AppCache.getBackground();
		if (image == null) {
			finish();
			return;
		}
		setContentView(R.layout.scribble_activity);
		paintColor = getIntent().getIntExtra("color", 0xFFC8A27A);
		scribbleType = getIntent().getIntExtra("scribbleType", 1);
		Bitmap laid = getIntent().getStringExtra("texture") == null ? null
				: decodeFile(getIntent().getStringExtra("texture"));
		if (laid != null) {
			texture = Bitmap.createScaledBitmap(laid, image.getWidth(), image.getHeight(), true);
		}
		sessionState = savedInstanceState;
		painted = image.copy(Bitmap.Config.ARGB_8888, true);

		FrameLayout canvas = (FrameLayout) findViewById(R.id.scribbleCanvas);
		resultView = (ImageView) findViewById(R.id.scribbleResult);
		resultView.setImageBitmap(painted);
		resultView.setLayoutParams(new FrameLayout.LayoutParams(image.getWidth(), image.getHeight()));
		// Strokes are drawn into a bitmap of the photo's size at view coordinates, so the view
		// has the photo's size in pixels.
		scribbleView = new ScribbleView(this, null);
		scribbleView.setBackgound(image);
		scribbleView.setOnScribbleChangedListener(new ScribbleChangedListener(this));
		canvas.addView(scribbleView, new ViewGroup.LayoutParams(image.getWidth(), image.getHeight()));
		hintView = findViewById(R.id.scribbleHint);

		findViewById(R.id.scribbleClearBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				painted = image.copy(Bitmap.Config.ARGB_8888, true);
				resultView.setImageBitmap(painted);
				scribbleView.clearScribble();
			}
		});
		findViewById(R.id.scribbleDoneBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				result.putExtra("painted", ModelDownloader.saveBitmap(ScribbleActivity.this, painted, "paintedWall.jpg"));
				setResult(RESULT_OK, result);
				finish();
			}
		});

		new PaintSessionThread(this).start();
	}

	/** The picture in the file at path; null when it cannot be read. */
	public static Bitmap decodeFile(String path) {
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("color", paintColor);
	}

	/** The paint session holds the photo (from the session thread). */
	void onSessionReady() {
		sessionReady = true;
	}

	/** Takes back what the screen kept: the colour chosen. */
	void restoreSessionState(Bundle state) {
		if (state != null) {
			paintColor = state.getInt("color", paintColor);
		}
	}

	/** A stroke has been committed: its pixels are painted. */
	void onReady() {
		Bitmap scribble = scribbleView.getCurrentScribble();
		int w = Math.min(scribble.getWidth(), painted.getWidth());
		int h = Math.min(scribble.getHeight(), painted.getHeight());
		int[] marks = new int[w * h];
		int[] pixels = new int[w * h];
		int[] original = new int[w * h];
		scribble.getPixels(marks, 0, w, 0, 0, w, h);
		painted.getPixels(pixels, 0, w, 0, 0, w, h);
		image.getPixels(original, 0, w, 0, 0, w, h);
		int[] laid = null;
		if (texture != null) {
			laid = new int[w * h];
			texture.getPixels(laid, 0, w, 0, 0, w, h);
		}
		for (int i = 0; i < marks.length; i++) {
			int m = marks[i];
			if (isColor(m, scribbleView.positiveColor)) {
				pixels[i] = shade(laid != null ? laid[i] : paintColor, original[i]);
			} else if (isColor(m, scribbleView.negativeColor)) {
				pixels[i] = original[i];
			}
		}
		painted.setPixels(pixels, 0, w, 0, 0, w, h);
		resultView.setImageBitmap(painted);
		resultView.invalidate();
		ServerApi.getInstance().dismissProgressDialog();
		hideHint();
	}

	/** Whether a pixel of the stroke bitmap (16 bits per pixel) shows the stroke colour. */
	private static boolean isColor(int pixel, int color) {
		return Math.abs(Color.red(pixel) - Color.red(color)) < 16 && Math.abs(Color.green(pixel) - Color.green(color)) < 16
				&& Math.abs(Color.blue(pixel) - Color.blue(color)) < 16;
	}

	/** The paint colour with the light of the photo's pixel. */
	private static int shade(int color, int pixel) {
		float light = (0.299f * Color.red(pixel) + 0.587f * Color.green(pixel) + 0.114f * Color.blue(pixel)) / 255f;
		float factor = 0.4f + 0.8f * light;
		return Color.argb(255, Math.min(255, (int) (Color.red(color) * factor)),
				Math.min(255, (int) (Color.green(color) * factor)), Math.min(255, (int) (Color.blue(color) * factor)));
	}

	public boolean isHintVisible() {
		return hintView != null && hintView.getVisibility() == View.VISIBLE;
	}

	public void hideHint() {
		if (hintView != null) {
			hintView.setVisibility(View.GONE);
		}
	}

	private static class PaintSessionThread extends Thread {
		final ScribbleActivity activity;

		PaintSessionThread(ScribbleActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Runs off the UI thread. The session is set up before onSessionReady, and the state is restored
		 * after it.
		 */
		@Override
		public void run()
		{
			PaintSession.init(this.activity.image);
			PaintSession.setImageForAutoFill(this.activity.image);
			this.activity.onSessionReady();
			this.activity.restoreSessionState(this.activity.sessionState);
		}
	}

	private static class ScribbleChangedListener implements SignalListener {
		final ScribbleActivity activity;

		ScribbleChangedListener(ScribbleActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onSignal()
		{
			// ready is set first so that onReady already sees it as true.
			this.activity.ready = true;
			this.activity.onReady();
		}
	}
}
