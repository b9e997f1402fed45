// Stand-in for com.growingio.android.sdk.collection.DiagnoseLog (GrowingIO analytics SDK, not served):
// counts what happened to events (stored, failed and why) while the SDK's debug flag is on.
package com.growingio.android.sdk.collection;

import java.util.HashMap;
import java.util.Map;

public class DiagnoseLog {

    private static final Map<String, Integer> sCounts = new HashMap<>();

    private DiagnoseLog() {
    }

    public static void saveLogIfEnabled(String key) {
        saveLogIfEnabled(key, 1);
    }

    public static synchronized void saveLogIfEnabled(String key, int count) {
        if (GConfig.DEBUG) {
            Integer old = sCounts.get(key);
            sCounts.put(key, (old == null ? 0 : old) + count);
        }
    }
}
