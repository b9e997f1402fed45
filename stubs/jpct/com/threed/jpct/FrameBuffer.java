// Stand-in for jPCT-AE's FrameBuffer (the engine is not available): a buffer of the surface's
// size; it is cleared, nothing is drawn into it.
package com.threed.jpct;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {

    final int width;
    final int height;
    final int[] pixels;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    public FrameBuffer(GL10 gl, int width, int height) {
        this(width, height);
    }

    public int d() {
        return width;
    }

    public int e() {
        return height;
    }

    /** Clears to a colour. */
    public void a(RGBColor color) {
        Arrays.fill(pixels, color.toArgb());
    }

    /** Shows the frame. */
    public void g() {
    }

    /** Releases the buffer: nothing is held apart from the pixels. */
    public void c() {
    }

    /** The pixels. */
    public int[] f() {
        return pixels.clone();
    }
}
