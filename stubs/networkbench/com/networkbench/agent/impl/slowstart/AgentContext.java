// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): the agent's start time, taken when it is first asked for.
package com.networkbench.agent.impl.slowstart;

public class AgentContext {

    private static AgentContext sInstance;

    public final long startTime = System.currentTimeMillis();

    public static synchronized AgentContext getInstance() {
        if (sInstance == null) {
            sInstance = new AgentContext();
        }
        return sInstance;
    }
}
