// Stand-in for com.networkbench.agent.impl (NetworkBench/Tingyun APM agent, never served): the
// instrumentation only measures the calls it wraps, so this passes each call straight through.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {

    private NBSInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
