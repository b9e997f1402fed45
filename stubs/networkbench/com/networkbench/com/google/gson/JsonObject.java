// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): the agent's own copy of Gson's
// tree types, which the in-tree slowstart files build; each hands on to the served Gson.
package com.networkbench.com.google.gson;

public class JsonObject extends JsonElement {

    private final com.google.gson.JsonObject object = new com.google.gson.JsonObject();

    public void add(String property, JsonElement value) {
        object.add(property, value == null ? com.google.gson.JsonNull.INSTANCE : value.gson());
    }

    @Override
    com.google.gson.JsonElement gson() {
        return object;
    }
}
