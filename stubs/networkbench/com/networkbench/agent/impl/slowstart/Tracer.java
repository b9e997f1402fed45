// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): told when a method trace completes.
package com.networkbench.agent.impl.slowstart;

public interface Tracer {
    void onTraceComplete(MethodTrace trace);
}
