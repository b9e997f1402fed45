// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): the agent's static log, written to Android's log.
package com.networkbench.agent.impl.logging;

import android.util.Log;

public class AgentLog {

    static final String TAG = "NBSAgent";

    private AgentLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
