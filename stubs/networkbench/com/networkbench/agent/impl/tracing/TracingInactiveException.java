// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): thrown when a trace is completed while tracing is off.
package com.networkbench.agent.impl.tracing;

public class TracingInactiveException extends Exception {
}
