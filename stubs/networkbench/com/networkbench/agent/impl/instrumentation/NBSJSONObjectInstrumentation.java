// Stand-in for com.networkbench.agent.impl (NetworkBench/Tingyun APM agent, never served): the
// instrumentation only measures the calls it wraps, so this passes each call straight through.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    private NBSJSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
