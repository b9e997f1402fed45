// Stand-in for com.melvitix.network (the installment plugin's shaded copy of Gson, not in the tree):
// the builder, over the served com.google.gson.GsonBuilder.
package com.melvitix.network.gson;

import com.google.gson.GsonBuilder;

public class f_2 {

    private final GsonBuilder builder = new GsonBuilder();

    /** The option step RouterControl takes before b() (obfuscated; taken here as keeping null fields). */
    public f_2 a() {
        builder.serializeNulls();
        return this;
    }

    /** Builds the Gson. */
    public Gson b() {
        return new Gson(builder.create());
    }
}
