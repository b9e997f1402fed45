// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): the kinds of samples the in-tree slowstart files read.
package com.networkbench.agent.impl.metric;

public enum MetricType {
    CPU, MEMORY
}
