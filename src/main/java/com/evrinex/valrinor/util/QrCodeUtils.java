package com.evrinex.valrinor.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes of share links (QrCodeWindow), drawn with ZXing.
 */
public class QrCodeUtils {

	/**
	 * The QR code of text, width x height pixels; logo, when given, is drawn in its middle. Null
	 * when the text can't be encoded.
	 */
	public static Bitmap createQrCode(String text, int width, int height, Bitmap logo) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if (logo != null) {
				android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
				int size = Math.min(width, height) / 5;
				Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
				canvas.drawBitmap(scaled, (width - size) / 2f, (height - size) / 2f, null);
			}
			return bitmap;
		} catch (WriterException e) {
			Logger.error("QrCodeUtils", "no QR code: " + e);
			return null;
		}
	}
}
