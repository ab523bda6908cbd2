/*
 * Supplies Jackson-based serialization for AbstractCache: objects are turned into JSON strings and
 * back. The target class is found from the subclass's generic superclass. Both directions swallow
 * every exception and return null, which the cache layers treat as nothing to store or nothing
 * found.
 */
package com.zhihu.android.lite.cache;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonCache<T> extends AbstractCache<T> {
    ObjectMapper objectMapper;

    public JsonCache() {
        objectMapper = new ObjectMapper();
        objectMapper.configure(JsonGenerator.Feature.AUTO_CLOSE_JSON_CONTENT, false);
        objectMapper.configure(JsonParser.Feature.IGNORE_UNDEFINED, true);
        // Unknown JSON properties are ignored rather than causing a failure, so stored JSON with
        // extra fields still loads.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Walks up the class chain to the first parameterized superclass and returns its first type
     * argument. Example: for HtmlCache the generic superclass is JsonCache<CacheEntry>, which
     * gives CacheEntry, and a plain subclass of HtmlCache would recurse once to reach the same
     * type. Returns null when the walk reaches Object without finding one.
     */
    private Class findTypeArgument(Class clz) {
        if (clz == null) {
            return null;
        }
        Type type = clz.getGenericSuperclass();
        if (type == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Type arg = pt.getActualTypeArguments()[0];
            return (Class) arg;
        } else {
            return findTypeArgument(clz.getSuperclass());
        }
    }

    @Override
    public T deserialize(String content) {
        try {
            return objectMapper.readValue(content, getEntryClass());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String serialize(T object) {
        try {
            return objectMapper.writeValueAsString(object);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected long getMaxDiskSize() {
        return 10 * 1024 * 1024;
    }

    @Override
    protected int getMemoryCapacity() {
        return 20;
    }

    protected Class<T> getEntryClass() {
        // Resolved from the runtime class on each call.
        return findTypeArgument(getClass());
    }
}
