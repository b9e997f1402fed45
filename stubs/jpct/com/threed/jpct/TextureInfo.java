// Stand-in for jPCT-AE's TextureInfo (the engine is not available): a texture id and the u/v of a
// polygon's three corners (the u/v are not kept: nothing is drawn).
package com.threed.jpct;

public class TextureInfo {

    final int textureId;

    public TextureInfo(int textureId, float u0, float v0, float u1, float v1, float u2, float v2) {
        this.textureId = textureId;
    }
}
