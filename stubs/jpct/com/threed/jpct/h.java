// Stand-in for jPCT-AE's Config (scrambled name h; the engine is not available): static settings.
package com.threed.jpct;

public class h {
    public static boolean y = true;
    public static boolean C = false;
}
