/*
 * Draws one bitmap onto a surface, cropped about its centre to the view's aspect ratio and
 * stretched to fill it. Drawing happens only while the surface exists: surfaceCreated just marks
 * it ready, and the first frame comes from surfaceChanged or a later setImageBitmap. With dimming
 * on, frames repeat every 50 ms over a grey fill while the paint alpha climbs to opaque.
 */
package com.valrinor.talvario.designing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evrinex.valrinor.util.UiUtils;

/**
 * Surface that draws a bitmap center-cropped to fill the view, optionally fading it in over grey.
 */
public class HSDesignBackgroundView extends SurfaceView implements SurfaceHolder.Callback {

    private Bitmap image;
    private Paint paint;
    private boolean surfaceReady = false;

    private boolean dimmed = false;

    public HSDesignBackgroundView(Context context) {
        this(context, null);
    }

    public HSDesignBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
        paint = UiUtils.createPaint();
    }

    /**
     * Alpha 1 starts the fade: each dimmed draw raises it to 2a+1 before drawing, giving 3, 7, 15,
     * 31, 63, 127 and 255, and scheduling stops once it reads 255.
     */
    public void enableDimming() {
        dimmed = true;
        paint.setAlpha(1);
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImageBitmap(Bitmap bmp) {
        image = bmp;
        drawImage(getHolder(), getWidth(), getHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawImage(holder, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Resets to fully opaque, so a recreated surface draws without fading unless enableDimming
        // is called again.
        paint.setAlpha(255);
    }

    private void drawImage(final SurfaceHolder holder, int viewWidth, int viewHeight) {
        // Calls made before the surface exists, including scheduled fade steps, do nothing.
        if (!surfaceReady) return;

        Canvas canvas = holder.lockCanvas();
        if (canvas == null) return;

        try {
            if (image != null) {
                int x = 0, y = 0;
                int sw, sh;
                // Pick the centered source region matching the view's aspect ratio
                if ((float) image.getWidth() / image.getHeight() >= (float) viewWidth / viewHeight) {
                    // Example: a 2000x1000 image in a 1000x1000 view is wider, so sw =
                    // round(1000/1000*1000) = 1000, sh = 1000 and x = 500, taking the middle 1000
                    // columns.
                    sw = Math.round((float) image.getHeight() / viewHeight * viewWidth);
                    sh = image.getHeight();
                    x = (image.getWidth() - sw) / 2;
                } else {
                    sw = image.getWidth();
                    sh = Math.round((float) image.getWidth() / viewWidth * viewHeight);
                    y = (image.getHeight() - sh) / 2;
                }

                if (dimmed) {
                    int alpha = paint.getAlpha();
                    if (alpha != 0xff) {
                        // Fade in: redraw every 50 ms, roughly doubling the alpha until opaque
                        canvas.drawColor(0xff888888);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawImage(getHolder(), getWidth(), getHeight());
                            }
                        }, 50);

                        paint.setAlpha((alpha << 1) + 1);
                    }
                }

                canvas.drawBitmap(image, new Rect(x, y, sw + x, sh + y), new Rect(0, 0, viewWidth, viewHeight), paint);
            } else if (dimmed) {
                canvas.drawColor(0xff888888);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Posted in finally so the canvas is released even when drawing throws.
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
