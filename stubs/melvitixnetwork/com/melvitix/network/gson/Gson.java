// Stand-in for com.melvitix.network (the installment plugin's shaded copy of Gson, not in the tree):
// delegates to the served com.google.gson.Gson.
package com.melvitix.network.gson;

public class Gson {

    private final com.google.gson.Gson gson;

    public Gson() {
        this(new com.google.gson.Gson());
    }

    Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
