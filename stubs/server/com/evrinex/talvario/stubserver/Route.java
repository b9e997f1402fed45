// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

/**
 * Answers one request. A JsonElement or String is sent as it is, a Response as it says,
 * anything else is Gson-serialised with status 200.
 */
public interface Route {
    Object handle(Request req) throws Exception;
}
