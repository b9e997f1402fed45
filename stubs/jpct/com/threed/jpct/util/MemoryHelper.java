// Stand-in for jPCT-AE's MemoryHelper (the engine is not available).
package com.threed.jpct.util;

public class MemoryHelper {

    /** Asks the VM to free memory. */
    public static void compact() {
        System.gc();
    }
}
