// Stand-in for com.melvitix.network (the installment plugin's shaded copy of Gson, not in the tree):
// the builder, over the served com.google.gson.GsonBuilder.
package com.melvitix.network.gson;

public class GsonBuilder {

    private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

    /** The option step RouterControl takes before create() (scrambled in the original; taken here as keeping null fields). */
    public GsonBuilder serializeNulls() {
        builder.serializeNulls();
        return this;
    }

    /** Builds the Gson. */
    public Gson create() {
        return new Gson(builder.create());
    }
}
