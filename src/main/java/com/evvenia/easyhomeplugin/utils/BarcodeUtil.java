/*
 * Renders a text value as a Code 128 barcode into a black-and-white ARGB bitmap of the requested
 * size, encoding the text as UTF-8. On an encoding error it prints the stack trace and returns
 * null.
 */
package com.evvenia.easyhomeplugin.utils;

import android.graphics.Bitmap;

import cn.com.csii.mobile.googlezxing.BarcodeFormat;
import cn.com.csii.mobile.googlezxing.EncodeHintType;
import cn.com.csii.mobile.googlezxing.MultiFormatWriter;
import cn.com.csii.mobile.googlezxing.WriterException;
import cn.com.csii.mobile.googlezxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeUtil {
  public static Bitmap create2DCode(String QRcode, int width, int height) {
    Bitmap bitmap = null;
    try {
      Map hint = new EnumMap(EncodeHintType.class);
      hint.put(EncodeHintType.CHARACTER_SET, "UTF-8");
      BitMatrix bitMatrix = new MultiFormatWriter()
              .encode(QRcode, BarcodeFormat.CODE_128, width, height, hint);
      // The buffer is row-major: pixel (x, y) sits at y*width+x. With width 100, x=3 and y=2 land
      // at index 203, matching the stride of width passed to setPixels.
      int[] pixels = new int[width * height];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          if (bitMatrix.get(x, y)) {
            pixels[y * width + x] = 0xff000000;
          } else {
            pixels[y * width + x] = 0xffffffff;
          }
        }
      }
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    } catch (WriterException e) {
      e.printStackTrace();
    }
    return bitmap;
  }
}
