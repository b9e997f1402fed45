// Stand-in for com.growingio.android.sdk.collection.SessionManager (GrowingIO analytics SDK, not served):
// a visit starts with the first page, and again when the app comes back after more than 30 s away.
package com.growingio.android.sdk.collection;

public class SessionManager {

    private static final long SESSION_INTERVAL = 30 * 1000L;

    private static boolean sStarted = false;
    private static long sLastPauseTime = -1;

    private SessionManager() {
    }

    /** True when the page about to be sent opens a new visit. */
    public static synchronized boolean enterNewPage() {
        boolean newSession = !sStarted
                || (sLastPauseTime != -1 && System.currentTimeMillis() - sLastPauseTime > SESSION_INTERVAL);
        sStarted = true;
        sLastPauseTime = -1;
        return newSession;
    }

    public static synchronized void onActivityPause() {
        sLastPauseTime = System.currentTimeMillis();
    }

    /**
     * A resume that sends no page (screen off): the pause time is kept, so the next page still
     * sees how long the app was away.
     */
    public static synchronized void forResumeNoPageBug() {
    }
}
