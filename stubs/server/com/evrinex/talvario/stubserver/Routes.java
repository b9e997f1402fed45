// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The route table. Patterns are paths whose segments may be {name}, e.g. "/members/{id}/user_type". */
public final class Routes {

    private static final class Entry {
        final String method;
        final String[] segments;
        final Route route;

        Entry(String method, String pattern, Route route) {
            this.method = method;
            this.segments = split(pattern);
            this.route = route;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public Routes get(String pattern, Route route) {
        return add("GET", pattern, route);
    }

    public Routes post(String pattern, Route route) {
        return add("POST", pattern, route);
    }

    public Routes put(String pattern, Route route) {
        return add("PUT", pattern, route);
    }

    public Routes delete(String pattern, Route route) {
        return add("DELETE", pattern, route);
    }

    private synchronized Routes add(String method, String pattern, Route route) {
        entries.add(new Entry(method, pattern, route));
        return this;
    }

    /**
     * A route written out in full (no path params) that equals the path, else the first route that
     * fits; its path params are put into pathParams. Null when none fits.
     */
    synchronized Route find(String method, String path, Map<String, String> pathParams) {
        String[] parts = split(path);
        for (Entry e : entries) {
            if (e.method.equals(method) && java.util.Arrays.equals(e.segments, parts)) {
                return e.route;
            }
        }
        for (Entry e : entries) {
            if (!e.method.equals(method) || e.segments.length != parts.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean fits = true;
            for (int i = 0; i < parts.length && fits; i++) {
                String s = e.segments[i];
                if (s.length() > 2 && s.startsWith("{") && s.endsWith("}")) {
                    found.put(s.substring(1, s.length() - 1), parts[i]);
                } else {
                    fits = s.equals(parts[i]);
                }
            }
            if (fits) {
                pathParams.putAll(found);
                return e.route;
            }
        }
        return null;
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }
}
