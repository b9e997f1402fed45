// Stand-in for com.android.texample2 (an OpenGL text renderer, "Texample2", not served): the
// renderer under the short name (a_2) and one-letter methods its caller uses. It keeps the scale
// it is given but has no font loaded, so it draws nothing and its glyphs measure 0:
// a(scale) sets the scale, a(r, g, b, a, matrix) begins a batch and a() ends it, a(..)/b(..) with a
// string draw it, b() is the widest glyph's width and c() the glyph height.
package com.android.texample2;

public class a_2 {

    private static final float GLYPH_WIDTH = 0f;
    private static final float GLYPH_HEIGHT = 0f;

    private float scale = 1f;

    public void a(float scale) {
        this.scale = scale;
    }

    public void a(float red, float green, float blue, float alpha, float[] vpMatrix) {
    }

    public void a() {
    }

    public void a(String text, float x, float y, float z, float angleDegZ) {
    }

    public void a(String text, float x, float y, float z, float angleDegX, float angleDegY, float angleDegZ) {
    }

    public void b(String text, float x, float y, float z, float angleDegX, float angleDegY, float angleDegZ) {
    }

    public float b() {
        return GLYPH_WIDTH * scale;
    }

    public float c() {
        return GLYPH_HEIGHT * scale;
    }
}
