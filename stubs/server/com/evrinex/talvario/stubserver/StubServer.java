// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in backend on 127.0.0.1 with a free port. start() sets the System property
 * "talvario.server" to its base URL (read by EnvironmentConfig), stop() clears it.
 */
public final class StubServer {

    public static final String PROPERTY = "talvario.server";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Routes routes = new Routes();
    private final String baseUrl;

    private StubServer() throws IOException {
        Handlers.registerAll(routes);
        http = bind();
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Config builds its paths once per class loader, so within one JVM the port of the first server
     * is taken again when it is free (kept in "talvario.server.port"); otherwise any free port.
     */
    private static HttpServer bind() throws IOException {
        int last = Integer.getInteger(PROPERTY + ".port", 0);
        if (last > 0) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", last), 0);
            } catch (java.net.BindException e) {
                // taken: fall through to a fresh port
            }
        }
        HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        System.setProperty(PROPERTY + ".port", String.valueOf(created.getAddress().getPort()));
        return created;
    }

    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            System.setProperty(PROPERTY, server.baseUrl);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** "http://127.0.0.1:<port>", no trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (baseUrl.equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
        http.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> pathParams = new HashMap<>();
            Route route = routes.find(method, path, pathParams);
            if (route == null) {
                response = error(404, "no route for " + method + " " + path);
            } else {
                Request req = new Request(path, exchange.getRequestURI().getRawQuery(), pathParams,
                        exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
                response = toResponse(route.handle(req));
            }
        } catch (Exception e) {
            response = error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (Map.Entry<String, String> h : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        boolean empty = response.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, empty ? -1 : response.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    private static Response toResponse(Object result) {
        if (result instanceof Response) {
            return (Response) result;
        }
        if (result instanceof JsonElement || result instanceof String) {
            return Response.json(200, result);
        }
        return Response.json(200, Response.GSON.toJson(result));
    }

    private static Response error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", message);
        return Response.json(status, o);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
