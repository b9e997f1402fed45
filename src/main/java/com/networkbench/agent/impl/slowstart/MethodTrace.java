/*
 * Records one timed method span for the slow-start trace tree, adding category, depth, attribute
 * and type data to the base trace and capturing the thread that constructs it. Completion is
 * forwarded once to the owning tracer, which receives the finished span.
 */
package com.networkbench.agent.impl.slowstart;

import com.networkbench.agent.impl.instrumentation.NBSTrace;
import com.networkbench.agent.impl.tracing.TracingInactiveException;
import com.networkbench.com.google.gson.JsonArray;

import java.util.UUID;

public class MethodTrace extends NBSTrace {

    public long offset = 0;
    public int category = 0;
    /**
     * Depth 1 marks a root span, and the slow-start serializer writes 0 instead of the entry time
     * as the first field for it.
     */
    public int depth = 1;
    public JsonArray attributes = null;
    public TraceConstants.TraceType type;
    public Tracer tracer;

    public MethodTrace() {
        this.type = TraceConstants.TraceType.OTHER;
        // Thread identity comes from the thread running the constructor, so a span must be built
        // on the thread it measures.
        this.threadId = Thread.currentThread().getId();
        this.threadName = Thread.currentThread().getName();
    }

    public MethodTrace(long entryTimestamp, long exitTimestamp, String metricName, int category, int depth, UUID parentUUID, Tracer tracer) {
        this.entryTimestamp = entryTimestamp;
        this.exitTimestamp = exitTimestamp;
        this.metricName = metricName;
        this.category = category;
        this.depth = depth;
        this.tracer = tracer;
        this.parentUUID = parentUUID;

        this.threadId = Thread.currentThread().getId();
        this.threadName = Thread.currentThread().getName();
    }

    public void setType(TraceConstants.TraceType type) {
        this.type = type;
    }

    public TraceConstants.TraceType getType() {
        return type;
    }

    @Override
    public void complete() throws TracingInactiveException {

        // Only the first call reaches the tracer. Later calls are logged and ignored, and any
        // exception from the tracer is logged rather than propagated.
        if (isComplete) {
            log.error("Attempted to complete trace doule, uuid is " + myUUID.toString());
        } else {
            isComplete = true;
            try {
                tracer.onTraceComplete(this);
            } catch (Exception e) {
                log.error("not complete the tracer:" + e.getMessage());
            }
        }
    }

}
