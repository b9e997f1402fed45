// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): the agent's own copy of Gson's
// tree types, which the in-tree slowstart files build; each hands on to the served Gson.
package com.networkbench.com.google.gson;

public class JsonArray extends JsonElement {

    private final com.google.gson.JsonArray array = new com.google.gson.JsonArray();

    public void add(JsonElement element) {
        array.add(element == null ? com.google.gson.JsonNull.INSTANCE : element.gson());
    }

    @Override
    com.google.gson.JsonElement gson() {
        return array;
    }
}
