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

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Clears to a colour. */
    public void clear(RGBColor color) {
        Arrays.fill(pixels, color.toArgb());
    }

    /** Shows the frame. */
    public void display() {
    }

    /** Releases the buffer: nothing is held apart from the pixels. */
    public void dispose() {
    }

    /** The pixels. */
    public int[] getPixels() {
        return pixels.clone();
    }
}
