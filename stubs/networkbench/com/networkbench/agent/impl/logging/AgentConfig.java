// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): hands out the agent's logger, which writes to Android's log.
package com.networkbench.agent.impl.logging;

import android.util.Log;

public class AgentConfig {

    private static final AgentLogger LOGGER = new AgentLogger() {
        @Override
        public void log(String message) {
            Log.d(AgentLog.TAG, message);
        }

        @Override
        public void error(String message) {
            Log.e(AgentLog.TAG, message);
        }
    };

    private AgentConfig() {
    }

    public static AgentLogger getLogger() {
        return LOGGER;
    }
}
