// Stand-in for jPCT-AE's TextureManager under its scrambled name af (the engine is not available).
package com.threed.jpct;

public class af extends TextureManager {

    private static final af INSTANCE = new af();

    public static af a() {
        return INSTANCE;
    }
}
