// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): something the agent can report, as a JSON object.
package com.networkbench.agent.impl.harvest.type;

import com.networkbench.com.google.gson.JsonObject;

public abstract class HarvestableObject {
    public abstract JsonObject asJsonObject();
}
