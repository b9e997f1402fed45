// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): one sampled value at a time.
package com.networkbench.agent.impl.metric;

import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonPrimitive;

public class MetricSample {

    private final long timestamp;
    private final double value;

    public MetricSample(long timestamp, double value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getValue() {
        return value;
    }

    /** [timestamp, value]. */
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(timestamp));
        array.add(new JsonPrimitive(value));
        return array;
    }
}
