// Stand-in for jPCT-AE's Texture (the engine is not available): keeps the bitmap's size and
// settings; nothing is uploaded.
package com.threed.jpct;

import android.graphics.Bitmap;

public class Texture {

    static boolean defaultMipmapping = false;

    final int width;
    final int height;
    boolean clamping;
    boolean mipmap = defaultMipmapping;
    boolean compressed;

    public Texture(Bitmap bitmap, boolean useAlpha) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    /** Whether new textures get mipmaps. */
    public static void b(boolean mipmapping) {
        defaultMipmapping = mipmapping;
    }

    public void c(boolean clamp) {
        clamping = clamp;
    }

    public void a(boolean useMipmap) {
        mipmap = useMipmap;
    }

    /** Compresses the texture data: nothing is held here. */
    public void a() {
        compressed = true;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
