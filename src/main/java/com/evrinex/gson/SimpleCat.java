package com.evrinex.gson;

/**
 * A catalogue category as Gson reads it: its id (which names its icon) and name.
 */
public class SimpleCat {

    public String name;
    private String id;

    public String getId() {
        return id;
    }
}
