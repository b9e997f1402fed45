// Stand-in for cn.com.csii.mobile.googlezxing (a repackaged ZXing inside the CSII mobile SDK, never
// served): the work is handed on to the served ZXing (com.google.zxing).
package cn.com.csii.mobile.googlezxing.common;

public class BitMatrix {

    private final com.google.zxing.common.BitMatrix matrix;

    public BitMatrix(com.google.zxing.common.BitMatrix matrix) {
        this.matrix = matrix;
    }

    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }
}
