/*
 * Converts any Jackson-mappable object into a map of field names to string values through one
 * shared ObjectMapper.
 */
package com.zhihu.android.app.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Iterator;
import java.util.Map;

public class JsonUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    // The object's JSON fields as strings, without the null ones; null when it can't be converted.
    public static Map<String, String> toNonNullMap(Object object) {
        try {
            // An object-valued field cannot become a String, so the whole conversion throws and
            // null is returned.
            Map<String, String> map = MAPPER.convertValue(object, new TypeReference<Map<String, String>>() {
            });
            // Removal goes through the iterator, because removing from the map during the loop
            // would throw ConcurrentModificationException.
            for (Iterator<String> it = map.values().iterator(); it.hasNext(); ) {
                if (it.next() == null) {
                    it.remove();
                }
            }
            return map;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
