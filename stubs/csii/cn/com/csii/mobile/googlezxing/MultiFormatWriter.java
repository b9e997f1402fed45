// Stand-in for cn.com.csii.mobile.googlezxing (a repackaged ZXing inside the CSII mobile SDK, never
// served): the work is handed on to the served ZXing (com.google.zxing).
package cn.com.csii.mobile.googlezxing;

import cn.com.csii.mobile.googlezxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class MultiFormatWriter {

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<?, ?> hints)
            throws WriterException {
        Map<com.google.zxing.EncodeHintType, Object> zxingHints =
                new EnumMap<>(com.google.zxing.EncodeHintType.class);
        if (hints != null) {
            for (Map.Entry<?, ?> hint : hints.entrySet()) {
                zxingHints.put(com.google.zxing.EncodeHintType.valueOf(((EncodeHintType) hint.getKey()).name()),
                        hint.getValue());
            }
        }
        try {
            return new BitMatrix(new com.google.zxing.MultiFormatWriter().encode(contents,
                    com.google.zxing.BarcodeFormat.valueOf(format.name()), width, height, zxingHints));
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException(e);
        }
    }
}
