/*
 * Draws a bitmap onto a SurfaceView from a background thread about every 100 ms. The bitmap is
 * centre-cropped to fill the surface, and then drawFrame lets a subclass paint its own layer on
 * top. surfaceCreated starts a new thread that runs run(), and surfaceDestroyed or stop clears
 * running so the loop ends. setBitmap has to supply a bitmap before that thread starts, or run
 * returns at once. running is volatile because the UI thread writes it and the draw thread reads
 * it.
 */
package com.evrinex.valrinor.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evrinex.valrinor.util.UiUtils;

abstract class BaseOverlay  extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	protected SurfaceHolder holder;
	protected Thread thread;
	protected Bitmap bitmap;
	volatile boolean running = false;
	protected boolean drawEnabled = true;
	
	public BaseOverlay(Context context) {
		super(context);
	}
	
	public BaseOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		getHolder().addCallback(this);
		setFocusable(true);
	}

	public void stop(){
		running = false;
	}
	
	public void setBitmap(Bitmap bmp){
		bitmap = bmp;	
	}

	public void run(){
		if (bitmap == null)
			return;
		
		// Comparing thread with the current thread means that when a later surfaceCreated starts a
		// new thread, the older loop exits even though running is true again.
		while(running && thread == Thread.currentThread()) {
			if (!holder.getSurface().isValid())
				continue;
			
			if (!drawEnabled)
				continue;

			try {
				if (bitmap == null) {
					running = false;
				}
				else {
					// lockCanvas can return null; the frame is then skipped, but the sleep below
					// still runs.
					final Canvas canvas = holder.lockCanvas();
					if (canvas != null) {
						drawScaledBitmap(canvas, canvas.getWidth(), canvas.getHeight());
						drawFrame(canvas);
						holder.unlockCanvasAndPost(canvas);
					}
				}
				
				final int sleep = 100;
				Thread.sleep(sleep);
			} 
			catch (Exception ex) {
				// Any failure, including an interrupted sleep, stops this loop for good; only a
				// new surfaceCreated starts drawing again.
				running = false;
				UiUtils.logException(getContext(), ex);
			}
		}
	}

	private void drawScaledBitmap (Canvas canvas, int viewWidth, int viewHeight) {
		try {
			if (canvas == null || bitmap == null || bitmap.isRecycled())
				return;
			
			// determine crop dimensions and location
			int w, h, x = 0, y = 0;
			float srcRatio = (float)bitmap.getWidth() / (float)bitmap.getHeight();
			float dstRatio = (float)viewWidth / (float)viewHeight;
			// Example: a 400x300 bitmap (ratio 1.33) in a 200x200 view (ratio 1) takes this
			// branch, giving w = round(200 * 300/200) = 300, h = 300 and x = 50, so the centre
			// 300x300 square is scaled to fill the view.
			if (srcRatio >= dstRatio) {		// crop horizontally
				w = Math.round(viewWidth * ((float)bitmap.getHeight() / (float)viewHeight));
				h = bitmap.getHeight();
				x = (bitmap.getWidth() - w) / 2;
			}
			else {							// crop vertically
				w = bitmap.getWidth();
				h = Math.round((float)bitmap.getWidth() / (float)viewWidth * (float)viewHeight);
				y = (bitmap.getHeight() - h) / 2;
			}
			
			// draw the bitmap, scaled to fill the entire canvas
			android.graphics.Rect src = new android.graphics.Rect(x, y, x+w, y+h);
			android.graphics.Rect dst = new android.graphics.Rect(0, 0, viewWidth, viewHeight);
			canvas.drawBitmap(bitmap, src, dst, UiUtils.createPaint());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	abstract void drawFrame(Canvas canvas);
	abstract void initialize();
	
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		thread = new Thread(this);
		running = true;
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();
	}
}
