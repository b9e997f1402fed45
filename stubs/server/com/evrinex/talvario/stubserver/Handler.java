// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

/** One handler class per part of the app; it adds the routes that part calls. */
public interface Handler {
    void register(Routes routes);
}
