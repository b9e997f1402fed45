/*
 * Gathers the spans of a slow-start measurement and turns them into one JSON report holding CPU
 * samples, memory samples and a nested stack tree. The root span's entry and exit are stamped at
 * construction and in completeSlowStart, both in milliseconds relative to the agent start time.
 * Child spans are registered as pending and then moved into a UUID-keyed map when they finish.
 * Serialization walks the root's child UUIDs through that map. HTTP transactions from the shared
 * static set are attached under BLANK spans when they end inside the window after the root's exit,
 * and the set is emptied after each report.
 */
package com.networkbench.agent.impl.slowstart;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.AgentConfig;
import com.networkbench.agent.impl.network.http.HttpTransaction;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.instrumentation.NBSTrace;
import com.networkbench.agent.impl.metric.MetricSample;
import com.networkbench.agent.impl.metric.MetricType;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;
import com.networkbench.com.google.gson.JsonArray;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SlowStartTrace extends HarvestableObject {

    /**
     * Shared by every instance. Iterating it must hold its lock, as asJsonObject does, and it is
     * cleared after each serialization, so an action is considered by one report only.
     */
    public static Set<TypedMeasurement> httpActions = Collections.synchronizedSet(new HashSet<TypedMeasurement>());
    /**
     * Finished child spans keyed by UUID. traceToJson resolves child UUIDs here and skips any that
     * are not yet present.
     */
    private final ConcurrentHashMap<UUID, NBSTrace> traces = new ConcurrentHashMap<UUID, NBSTrace>();
    public final Set<UUID> pendingChildren = Collections.synchronizedSet(new HashSet<UUID>());
    private boolean completed = false;
    private final AgentLogger log = AgentConfig.getLogger();
    public MethodTrace methodTrace;
    private Map<MetricType, Collection<MetricSample>> samples;

    public SlowStartTrace(MethodTrace rootTrace) {
        this.methodTrace = rootTrace;
        // Overwrites the root's entry time with the construction moment, expressed relative to the
        // agent start time.
        methodTrace.entryTimestamp = toRelativeTime(System.currentTimeMillis());
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject ret = new JsonObject();
        ret.add("cpu", cpuToJson());
        ret.add("mem", memoryToJson());
        // The lock covers both the stack walk, which iterates httpActions for BLANK spans, and the
        // clear, so no action can be added between being read and being discarded.
        synchronized (httpActions) {
            ret.add("stacks", traceToJson(methodTrace));
            httpActions.clear();
        }
        return ret;
    }

    public void addPendingChild(NBSTrace trace) {
        pendingChildren.add(trace.myUUID);
    }

    public void childCompleted(NBSTrace trace) {
        // Removing a UUID that was never registered has no effect. The trace is stored either way,
        // so a child can be serialized without a prior addPendingChild.
        pendingChildren.remove(trace.myUUID);
        traces.put(trace.myUUID, trace);

        AgentLog.log( "Added trace " + trace.myUUID.toString() + ", missing children: " + pendingChildren.size());
    }

    public boolean hasPendingChildren() {
        return !pendingChildren.isEmpty();
    }

    public boolean isCompleted() {
        return completed;
    }

    public SlowStartTrace completeSlowStart() {

        log.log("Completing slowStartTrace trace size of " + traces.size());
        // Call this before asJsonObject, because the exit timestamp set here is the reference
        // point for the HTTP window.
        completed = true;
        methodTrace.exitTimestamp = toRelativeTime(System.currentTimeMillis());
        return this;
    }

    private long toRelativeTime(long stamp) {
        // Example: with startTime 1000000 and a stamp of 1003500, the result is 3500. Stamps
        // earlier than the start give negative values.
        return stamp - AgentContext.getInstance().startTime;
    }

    // Accepts requests that end up to 2 seconds after the trace's exit
    private boolean isWithinWindow(HttpTransaction httpTransaction) {
        // Example: with a root exit of 5000, a request ending at relative 6800 is kept and one
        // ending at 7200 is dropped.
        return toRelativeTime(httpTransaction.getEndTime()) <= methodTrace.exitTimestamp + 2000L;
    }

    private JsonArray httpActionToJson(HttpTransaction httpTransaction) {
        JsonArray retval = new JsonArray();
        // Uses the same nine-element layout as traceToJson, so network entries sit beside method
        // spans: two start stamps, end, name, category, the async thread type in the depth slot,
        // the thread pair, attributes and an empty child list.
        retval.add(new JsonPrimitive(toRelativeTime(httpTransaction.getStartTime()))); // entry timestamp
        retval.add(new JsonPrimitive(toRelativeTime(httpTransaction.getStartTime()))); // entry timestamp
        retval.add(new JsonPrimitive(toRelativeTime(httpTransaction.getEndTime()))); // end timestamp
        retval.add(new JsonPrimitive(httpTransaction.getName().toString())); // metric name
        retval.add(new JsonPrimitive(TraceConstants.Category.NETWORK.getValue())); // category
        retval.add(new JsonPrimitive(TraceConstants.ThreadType.ASYNC.getValue())); // depth

        retval.add(threadToJson(httpTransaction.threadId, httpTransaction.threadName));

        JsonObject attributes = new JsonObject();
        attributes.add("host", new JsonPrimitive(httpTransaction.getHost()));
        attributes.add("url", new JsonPrimitive(httpTransaction.getUrl()));
        attributes.add("httpStatus", new JsonPrimitive(httpTransaction.getStatusCode()));
        attributes.add("errorCode", new JsonPrimitive(httpTransaction.getErrorCode()));
        attributes.add("bytesSent", new JsonPrimitive(httpTransaction.getBytesSent()));
        attributes.add("bytesReceived", new JsonPrimitive(httpTransaction.getBytesReceived()));
        attributes.add("dns", new JsonPrimitive(httpTransaction.getDnsTime()));
        attributes.add("conn", new JsonPrimitive(httpTransaction.getConnectTime()));
        attributes.add("fp", new JsonPrimitive(httpTransaction.getFirstPacketTime()));
        attributes.add("ssl", new JsonPrimitive(httpTransaction.getSslTime()));

        // Missing transaction data is added as a JSON null entry rather than left out.
        attributes.add("txData", httpTransaction.getTransactionData() == null ? null :
                new JsonPrimitive(httpTransaction.getTransactionData()));

        retval.add(attributes);
        retval.add(new JsonArray()); // children

        return retval;
    }

    private JsonArray traceToJson(NBSTrace trace) {
        JsonArray retval;

        // Anything that is not a MethodTrace serializes as an empty array, which still takes a
        // place in the parent's child list.
        if (trace instanceof MethodTrace) {
            MethodTrace methodTrace = ((MethodTrace) trace);
            retval = new JsonArray();
            // Example: a depth-1 span entered at 1200 emits [0, 1200, ...], while a depth-2 span
            // entered at 1500 emits [1500, 1500, ...].
            retval.add(new JsonPrimitive(methodTrace.depth == 1 ? 0L : methodTrace.entryTimestamp)); // entry timestamp
            retval.add(new JsonPrimitive(methodTrace.entryTimestamp)); // entry timestamp
            retval.add(new JsonPrimitive(methodTrace.exitTimestamp)); // end timestamp
            retval.add(new JsonPrimitive(methodTrace.metricName)); // metric name
            retval.add(new JsonPrimitive(methodTrace.category)); // category
            retval.add(new JsonPrimitive(methodTrace.depth)); // depth

            retval.add(threadToJson(methodTrace.threadId, methodTrace.threadName));
            retval.add(methodTrace.attributes);

            JsonArray children = new JsonArray();
            // Children are looked up among finished traces, so a child still pending at
            // serialization is left out. Recursion follows the UUID links to any depth.
            if (!methodTrace.getChildren().isEmpty()) {
                for (UUID uu : trace.getChildren()) {
                    NBSTrace childTrace = traces.get(uu);
                    if (childTrace != null) {
                        children.add(traceToJson(childTrace));
                    }
                }
            }

            // Only BLANK spans receive HTTP actions, and each BLANK span gets every action in the
            // window, not only those from its own thread.
            if (methodTrace.getType() == TraceConstants.TraceType.BLANK) {
                for (TypedMeasurement httpActionMeasurement : httpActions) {
                    if (isWithinWindow(httpActionMeasurement.transaction)) {
                        children.add(httpActionToJson(httpActionMeasurement.transaction));
                    } else {
                        // Out-of-window actions are only logged here. The clear in asJsonObject
                        // then discards them.
                        AgentLog.log("httpActionMeasurement :" + httpActionMeasurement.transaction.toString());
                    }
                }
            }

            retval.add(children);


        } else {
            retval = new JsonArray();
        }

        return retval;
    }

    public JsonArray threadToJson(long threadId, String threadName) {
        JsonArray retval = new JsonArray();
        retval.add(new JsonPrimitive(threadId));
        // A null thread name becomes an empty string, so the pair always holds two values.
        retval.add(new JsonPrimitive(threadName == null ? "" : threadName));
        return retval;
    }

    private JsonArray cpuToJson() {
        JsonArray retval = new JsonArray();
        // If no samples map is set or it has no CPU entry, the result is an empty array.
        if (samples != null) {
            Collection<MetricSample> cpuSamples = samples.get(MetricType.CPU);
            if (cpuSamples != null) {
                for (MetricSample sample : cpuSamples) {
                    // Each sample is rebuilt with its timestamp shifted to agent-relative time,
                    // which matches the stack timestamps.
                    MetricSample relSample = new MetricSample(toRelativeTime(sample.getTimestamp()), sample.getValue());
                    retval.add(
                            relSample.asJsonArray()
                    );
                }
            }
        }
        return retval;
    }

    private JsonArray memoryToJson() {
        JsonArray retval = new JsonArray();
        // Mirrors cpuToJson for memory samples, with the same empty-array result when nothing is
        // available.
        if (samples != null) {
            Collection<MetricSample> memorySamples = samples.get(MetricType.MEMORY);
            if (memorySamples != null) {
                for (MetricSample sample : memorySamples) {
                    MetricSample relSample = new MetricSample(toRelativeTime(sample.getTimestamp()), sample.getValue());
                    retval.add(
                            relSample.asJsonArray()
                    );
                }
            }
        }
        return retval;
    }

    public void setSamples(Map<MetricType, Collection<MetricSample>> samples) {
        // Stores the map reference as given. Its contents are read only when asJsonObject runs.
        this.samples = samples;
    }

    /**
     * Pairs an HTTP transaction with a trace type. In this class only the transaction is read
     * during serialization.
     */
    public static class TypedMeasurement {
        public TraceConstants.TraceType type;
        public HttpTransaction transaction;

        public TypedMeasurement(TraceConstants.TraceType type, HttpTransaction transaction) {
            this.type = type;
            this.transaction = transaction;
        }
    }
}
