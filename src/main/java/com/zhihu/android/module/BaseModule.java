/*
 * Root of all modules. Every constructed instance appends itself to a shared static list that
 * getAllModules returns, and getCachedInstance looks up a shared map by class name.
 */
package com.zhihu.android.module;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseModule {
    private static final Map<String, Object> instanceCache = new ConcurrentHashMap<>();
    /**
     * A plain ArrayList that is returned directly, so callers see and can change the live list.
     */
    private static final List<BaseModule> allModules = new ArrayList<>();

    public static List<BaseModule> getAllModules() {
        return allModules;
    }

    public BaseModule() {
        allModules.add(this);
    }

    @SuppressWarnings("unchecked")
    public <T> T getCachedInstance(Class<T> clazz) {
        // Returns null when no entry exists for the class name; the cast is unchecked.
        return (T) instanceCache.get(clazz.getName());
    }
}
