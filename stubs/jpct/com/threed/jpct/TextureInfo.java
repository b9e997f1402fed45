// Stand-in for jPCT-AE's TextureInfo (the engine is not available): a texture id and the u/v of a
// polygon's three corners.
package com.threed.jpct;

public class TextureInfo {

    final int textureId;
    final float[] uv;

    public TextureInfo(int textureId, float u0, float v0, float u1, float v1, float u2, float v2) {
        this.textureId = textureId;
        uv = new float[] { u0, v0, u1, v1, u2, v2 };
    }

    public int getTextureId() {
        return textureId;
    }

    public float[] getUv() {
        return uv.clone();
    }
}
