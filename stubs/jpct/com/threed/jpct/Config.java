// Stand-in for jPCT-AE's Config (the engine is not available): static settings. The two fields keep the
// library's scrambled names y and C: the callers only set them, which does not show which settings they are.
package com.threed.jpct;

public class Config {
    public static boolean y = true;
    public static boolean C = false;
}
