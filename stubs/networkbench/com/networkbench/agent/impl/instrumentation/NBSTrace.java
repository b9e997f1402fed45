// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): one traced call: its id, parent, children,
// times, name and thread, as the in-tree slowstart files use it.
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.logging.AgentConfig;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.tracing.TracingInactiveException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class NBSTrace {

    protected static final AgentLogger log = AgentConfig.getLogger();

    public final UUID myUUID = UUID.randomUUID();
    public UUID parentUUID;
    public long entryTimestamp;
    public long exitTimestamp;
    public String metricName;
    public long threadId;
    public String threadName;
    public boolean isComplete;
    private final Set<UUID> children = Collections.synchronizedSet(new HashSet<UUID>());

    public Set<UUID> getChildren() {
        return children;
    }

    public void complete() throws TracingInactiveException {
        isComplete = true;
    }
}
