/*
 * Backend stand-in (not the app): one request to the in-memory HTTP server that replaces the
 * app's own servers in runs and tests. See BackendServer.
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A request as an endpoint sees it: method, path, path placeholders, query, form, headers, body. */
public final class Call {
    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, String> query;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private final String baseUrl;
    private Map<String, String> form;

    Call(String method, String path, String rawQuery, Map<String, String> params,
         Map<String, List<String>> headers, byte[] body, String baseUrl) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.query = decode(rawQuery);
        this.headers = headers;
        this.body = body;
        this.baseUrl = baseUrl;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** The value of a {name} placeholder of the route pattern. */
    public String param(String name) {
        return params.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public int intQuery(String name, int fallback) {
        String value = query.get(name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A field of an application/x-www-form-urlencoded body. */
    public String form(String name) {
        if (form == null) {
            form = decode(new String(body, StandardCharsets.UTF_8));
        }
        return form.get(name);
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)
                    && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    public byte[] body() {
        return body;
    }

    /** The body parsed as JSON (a missing node when there is none). */
    public JsonNode json() throws IOException {
        return body.length == 0 ? MissingNode.getInstance() : Reply.MAPPER.readTree(body);
    }

    /** The token of the Authorization header ("Bearer t" gives "t"), or null. */
    public String viewer() {
        String auth = header("Authorization");
        if (auth == null) {
            return null;
        }
        int space = auth.indexOf(' ');
        return space < 0 ? auth : auth.substring(space + 1).trim();
    }

    /** An absolute URL on this server: {@code url("/questions/1")}. */
    public String url(String pathAndQuery) {
        return baseUrl + (pathAndQuery.startsWith("/") ? pathAndQuery.substring(1) : pathAndQuery);
    }

    /** The absolute URL of this call with the given query keys set to new values (key, value, ...). */
    public String urlWith(String... keyValues) {
        Map<String, String> next = new LinkedHashMap<>(query);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            next.put(keyValues[i], keyValues[i + 1]);
        }
        StringBuilder sb = new StringBuilder(url(path));
        char sep = '?';
        for (Map.Entry<String, String> entry : next.entrySet()) {
            sb.append(sep).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            sep = '&';
        }
        return sb.toString();
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
