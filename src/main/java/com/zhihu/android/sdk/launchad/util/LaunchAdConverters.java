/*
 * Room type converters that turn a List<String> into a JSON array string for one column and back,
 * sharing one Jackson ObjectMapper; null passes through both ways, and any Jackson failure also
 * gives null.
 */
package com.zhihu.android.sdk.launchad.util;

import android.arch.persistence.room.TypeConverter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Stores a list of URLs in one text column as a JSON array.
 */
public class LaunchAdConverters {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @TypeConverter
    public static String toColumnValue(List<String> list) {
        if (list == null) {
            return null;
        }
        try {
            return MAPPER.writeValueAsString(list);
        } catch (IOException e) {
            return null;
        }
    }

    @TypeConverter
    public static List<String> fromColumnValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            // The anonymous TypeReference subclass carries the generic type List<String> to
            // Jackson at runtime; e.g. the column text ["a","b"] reads back as a two-item list.
            return MAPPER.readValue(value, new TypeReference<List<String>>() {
            });
        } catch (IOException e) {
            return null;
        }
    }
}
