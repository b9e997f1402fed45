// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): the agent's own copy of Gson's
// tree types, which the in-tree slowstart files build; each hands on to the served Gson.
package com.networkbench.com.google.gson;

public abstract class JsonElement {

    abstract com.google.gson.JsonElement gson();

    @Override
    public String toString() {
        return gson().toString();
    }
}
