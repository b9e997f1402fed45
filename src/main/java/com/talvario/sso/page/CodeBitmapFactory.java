/*
 * Renders a code string into a fixed 200 by 80 ARGB_8888 bitmap: a light grey fill, then the code
 * in dark grey, anti-aliased and centred. One instance is made on the first getInstance call, and
 * each createBitmap call returns a new bitmap.
 */
package com.talvario.sso.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws a code as a small picture (CodeImageView): the characters on a light background.
 */
public class CodeBitmapFactory {
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static CodeBitmapFactory instance;

    public static CodeBitmapFactory getInstance() {
        if (instance == null) {
            instance = new CodeBitmapFactory();
        }
        return instance;
    }

    private CodeBitmapFactory() {
    }

    public Bitmap createBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(HEIGHT / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        // With a text size of 40 px, the baseline sits at 80 × 0.65 = 52 px and the centre at x =
        // 100. A null code gives a bitmap of background only.
        canvas.drawText(code == null ? "" : code, WIDTH / 2f, HEIGHT * 0.65f, paint);
        return bitmap;
    }
}
