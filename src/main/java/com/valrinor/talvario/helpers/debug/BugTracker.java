package com.valrinor.talvario.helpers.debug;

/**
 * Marks places the code should not reach: each call is logged with where it came from.
 */
public class BugTracker {

    public static void didReachHere() {
        DebugLog.logDebugTag();
    }
}
