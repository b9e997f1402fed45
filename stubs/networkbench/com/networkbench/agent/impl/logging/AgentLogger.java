// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): the agent's logger, as the in-tree slowstart files use it.
package com.networkbench.agent.impl.logging;

public interface AgentLogger {
    void log(String message);

    void error(String message);
}
