// Stand-in for com.android.texample2 (an OpenGL text renderer, "Texample2", not served): its
// renderer GLText, with the methods its caller uses. It keeps the scale
// it is given but has no font loaded, so it draws nothing and its glyphs measure 0:
// setScale(scale) sets the scale, begin(r, g, b, a, matrix) begins a batch and end() ends it, draw(..) draws a
// string and drawC(..) draws it centred, getCharWidthMax() is the widest glyph's width and getCharHeight() the glyph
// height.
package com.android.texample2;

public class GLText {

    private static final float GLYPH_WIDTH = 0f;
    private static final float GLYPH_HEIGHT = 0f;

    private float scale = 1f;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void begin(float red, float green, float blue, float alpha, float[] vpMatrix) {
    }

    public void end() {
    }

    public void draw(String text, float x, float y, float z, float angleDegZ) {
    }

    public void draw(String text, float x, float y, float z, float angleDegX, float angleDegY, float angleDegZ) {
    }

    public void drawC(String text, float x, float y, float z, float angleDegX, float angleDegY, float angleDegZ) {
    }

    public float getCharWidthMax() {
        return GLYPH_WIDTH * scale;
    }

    public float getCharHeight() {
        return GLYPH_HEIGHT * scale;
    }
}
