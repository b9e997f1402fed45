// Stand-in for jPCT-AE's memory helper (scrambled name b_2; the engine is not available).
package com.threed.jpct.util;

public class b_2 {

    /** Asks the VM to free memory. */
    public static void a() {
        System.gc();
    }
}
