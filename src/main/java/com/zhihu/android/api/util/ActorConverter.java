/*
 * Wraps one static Jackson mapper: create hands out that same instance, and fromJson and toJson
 * read and write through it.
 */
package com.zhihu.android.api.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

/**
 * The app's one JSON mapper (Retrofit's converter, caches, push payloads, web params); the
 * ZHObject type dispatch is registered on it at start (ZHObjectDeserializer.register).
 */
public class ActorConverter {

    /**
     * Unknown JSON fields are skipped instead of failing, and objects with no properties serialize
     * as {} instead of failing. Any change made to this instance affects every user of it.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    /** The shared mapper. */
    public static ObjectMapper create() {
        return MAPPER;
    }

    /**
     * Jackson's parse errors are IOExceptions, so a malformed or mismatched document comes out as
     * an unchecked IllegalArgumentException.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Unlike fromJson, this passes the checked JsonProcessingException on to the caller.
     */
    public static String toJson(Object value) throws JsonProcessingException {
        return MAPPER.writeValueAsString(value);
    }
}
