// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): the agent's own copy of Gson's
// tree types, which the in-tree slowstart files build; each hands on to the served Gson.
package com.networkbench.com.google.gson;

public class JsonPrimitive extends JsonElement {

    private final com.google.gson.JsonPrimitive primitive;

    public JsonPrimitive(Number number) {
        primitive = new com.google.gson.JsonPrimitive(number);
    }

    public JsonPrimitive(String string) {
        primitive = new com.google.gson.JsonPrimitive(string);
    }

    @Override
    com.google.gson.JsonElement gson() {
        return primitive;
    }
}
