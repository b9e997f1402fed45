// Stand-in for com.networkbench.agent.impl (NetworkBench/Tingyun APM agent, never served): the
// instrumentation only measures the calls it wraps, so this passes each call straight through.
package com.networkbench.agent.impl;

import android.content.Context;

/** The agent starts nothing and reports nothing. */
public class NBSAppAgent {

    private static NBSAppAgent sAgent;

    private NBSAppAgent() {
    }

    public static synchronized NBSAppAgent setLicenseKey(String licenseKey) {
        sAgent = new NBSAppAgent();
        return sAgent;
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void startInApplication(Context context) {
    }

    public static void onEvent(String event) {
    }
}
