// Stand-in for com.networkbench.agent.impl (NetworkBench/Tingyun APM agent, never served): the
// instrumentation only measures the calls it wraps, so this passes each call straight through.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marker the agent's build plugin left on instrumented classes; it carries nothing. */
@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
