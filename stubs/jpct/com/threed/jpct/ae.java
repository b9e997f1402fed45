// Stand-in for jPCT-AE's TextureInfo under its scrambled name ae (the engine is not available).
package com.threed.jpct;

public class ae extends TextureInfo {

    public ae(int textureId, float u0, float v0, float u1, float v1, float u2, float v2) {
        super(textureId, u0, v0, u1, v1, u2, v2);
    }
}
