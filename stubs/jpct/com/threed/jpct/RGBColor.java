// Stand-in for jPCT-AE's RGBColor (the engine is not available): a colour.
package com.threed.jpct;

public class RGBColor implements java.io.Serializable {

    public final int red;
    public final int green;
    public final int blue;
    public final int alpha;

    public RGBColor(int r, int g, int b) {
        this(r, g, b, 255);
    }

    public RGBColor(int r, int g, int b, int a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    int toArgb() {
        return (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | (blue & 255);
    }
}
