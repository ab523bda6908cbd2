/*
 * Backend stand-in (not the app): the answer of one endpoint of the in-memory HTTP server that
 * replaces the app's own servers in runs and tests. See BackendServer.
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/** An HTTP answer: status, content type and body. */
public final class Reply {
    static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String JSON = "application/json; charset=utf-8";

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with the Jackson serialisation of {@code value} (a JsonNode, a Map, a bean...). */
    public static Reply json(Object value) {
        return json(200, value);
    }

    public static Reply json(int status, Object value) {
        try {
            return new Reply(status, JSON, MAPPER.writeValueAsBytes(value));
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** An empty answer with this status (e.g. 204). */
    public static Reply status(int status) {
        return new Reply(status, null, new byte[0]);
    }

    /** The app's error body: {"error":{"code":..,"message":..}}. */
    public static Reply error(int httpCode, int code, String message) {
        ObjectNode root = JsonNodeFactory.instance.objectNode();
        ObjectNode error = root.putObject("error");
        error.put("code", code);
        error.put("message", message);
        return json(httpCode, root);
    }

    public static Reply bytes(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body);
    }

    /**
     * One page of {@code items} as the app's list body: {"data":[...],"paging":{...}}. The page is
     * chosen by the call's {@code offset} and {@code limit} query parameters (default 0 and 20);
     * {@code next} and {@code previous} are absolute URLs of the neighbouring pages.
     */
    public static Reply page(Call call, List<?> items) {
        return json(pageOf(call, items));
    }

    /** The list body of {@link #page}, for endpoints that add their own keys to it. */
    public static ObjectNode pageOf(Call call, List<?> items) {
        int offset = Math.max(0, call.intQuery("offset", 0));
        int limit = call.intQuery("limit", 20);
        if (limit <= 0) {
            limit = 20;
        }
        int total = items.size();
        int end = Math.min(total, offset + limit);
        ObjectNode root = JsonNodeFactory.instance.objectNode();
        ArrayNode data = root.putArray("data");
        for (int i = offset; i < end; i++) {
            data.add(MAPPER.valueToTree(items.get(i)));
        }
        ObjectNode paging = root.putObject("paging");
        paging.put("is_end", end >= total);
        paging.put("is_start", offset == 0);
        paging.put("next", call.urlWith("offset", String.valueOf(end), "limit", String.valueOf(limit)));
        paging.put("previous", call.urlWith("offset", String.valueOf(Math.max(0, offset - limit)),
                "limit", String.valueOf(limit)));
        paging.put("totals", total);
        return root;
    }
}
