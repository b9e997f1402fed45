// Stand-in for jPCT-AE's Texture (the engine is not available): nothing is uploaded, so neither
// the bitmap nor the settings are kept.
package com.threed.jpct;

import android.graphics.Bitmap;

public class Texture {

    public Texture(Bitmap bitmap, boolean useAlpha) {
    }

    /** Whether new textures get mipmaps. */
    public static void defaultToMipmapping(boolean mipmapping) {
    }

    public void setClamping(boolean clamp) {
    }

    public void setMipmap(boolean useMipmap) {
    }

    /** Compresses the texture data: nothing is held here. */
    public void compress() {
    }
}
