/*
 * Backend stand-in (not the app): the app's own servers can't be had, so runs and tests point the
 * app's base-URL settings at this small HTTP server (the JDK's com.sun.net.httpserver on 127.0.0.1
 * with a free port). It keeps its state in memory, seeded from a JSON data file that the caller
 * gives, and does the real work behind each endpoint (store, look up, page, count, vote, follow,
 * post, delete). Each part of the app adds its endpoints as one Part class, listed in parts().
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The parts of the stand-in, one line each. */
    private static Part[] parts() {
        return new Part[]{
                new ContentPart(),
                new LogPart(),
                new AdPart(),
                new PushPart(),
                new StatisticsPart(),
                new AccountPart(),
                new SignInPart(),
                new AccountSecurityPart(),
                new FeedPart(),
                new InterestZonePart(),
                new SearchPart(),
                new com.zhihu.android.backend.parts.VideoPart(),
                new ProfilePart(),
                new TrustDevicePart(),
                new SocialAccountPart(),
                new WeChatApiPart(),
                new com.zhihu.android.backend.parts.CommentPart(),
                new com.zhihu.android.backend.parts.ChatPart(),
                new com.zhihu.android.backend.parts.NotificationPart(),
                new SharePart(),
                new PicturePart(),
                new com.zhihu.android.backend.parts.AnswerPagePart(),
        };
    }

    private final ObjectNode data;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private long lastId = 900000000L;

    private BackendServer(ObjectNode data) {
        this.data = data;
    }

    /** Starts a server on 127.0.0.1 with a free port, seeded from {@code seedJson}. */
    public static BackendServer start(File seedJson) throws IOException {
        JsonNode root = Reply.MAPPER.readTree(seedJson);
        if (!(root instanceof ObjectNode)) {
            throw new IOException("the seed must hold a JSON object: " + seedJson);
        }
        BackendServer backend = new BackendServer((ObjectNode) root);
        for (Part part : parts()) {
            part.install(backend);
        }
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backend.executor = Executors.newCachedThreadPool();
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The seed's root, kept and changed in memory; endpoints run synchronized on the server. */
    public ObjectNode data() {
        return data;
    }

    /** Registers an endpoint for a method and a path pattern like "/questions/{id}/answers". */
    public void route(String method, String pattern, Endpoint endpoint) {
        routes.add(new Route(method, pattern, endpoint));
    }

    /** The array under a top-level key of the data (created empty when absent). */
    public ArrayNode table(String name) {
        JsonNode node = data.get(name);
        return node instanceof ArrayNode ? (ArrayNode) node : data.putArray(name);
    }

    /** The object of a table whose "id" is {@code id}, or null. */
    public ObjectNode find(String table, String id) {
        if (id == null) {
            return null;
        }
        for (JsonNode node : table(table)) {
            if (id.equals(node.path("id").asText())) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    /** A new id, unique within this server. */
    public synchronized long nextId() {
        return ++lastId;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            reply = Reply.error(500, 500, String.valueOf(e));
        }
        try {
            if (reply.contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            }
            boolean empty = reply.body.length == 0;
            exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
            if (!empty) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route route : routes) {
            Map<String, String> params = route.match(method, path);
            if (params != null && (best == null || route.literals > best.literals)) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) {
            return Reply.error(404, 404, "no endpoint for " + method + " " + path);
        }
        Call call = new Call(method, path, exchange.getRequestURI().getRawQuery(), bestParams,
                exchange.getRequestHeaders(), readAll(exchange.getRequestBody()), baseUrl());
        synchronized (this) {
            return best.endpoint.handle(call);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Endpoint endpoint;
        final int literals;

        Route(String method, String pattern, Endpoint endpoint) {
            this.method = method;
            this.segments = split(pattern);
            this.endpoint = endpoint;
            int count = 0;
            for (String segment : segments) {
                if (!segment.startsWith("{")) {
                    count++;
                }
            }
            this.literals = count;
        }

        Map<String, String> match(String method, String path) {
            if (!this.method.equalsIgnoreCase(method)) {
                return null;
            }
            String[] parts = split(path);
            if (parts.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    params.put(segment.substring(1, segment.length() - 1), parts[i]);
                } else if (!segment.equals(parts[i])) {
                    return null;
                }
            }
            return params;
        }

        private static String[] split(String path) {
            String trimmed = path.replaceAll("^/+|/+$", "");
            return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
        }
    }
}
