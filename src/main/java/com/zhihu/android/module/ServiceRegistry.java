/*
 * Static service lookup with two stores. One holds explicitly registered single instances keyed by
 * class. The other holds lists found through java.util.ServiceLoader, loaded once per class and
 * cached.
 */
package com.zhihu.android.module;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {

    private static final Map<Class, ArrayList> loadedServices = new ConcurrentHashMap<>();
    private static final Map<Class, Object> instances = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> clazz) {
        return getInstance(clazz);
    }

    /**
     * Replaces any earlier registration for the class; ConcurrentHashMap rejects a null service
     * with a NullPointerException.
     */
    public static <T> void register(Class<T> clazz, T service) {
        instances.put(clazz, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> clazz) {
        // Locks on the class object, the same lock getServices uses, so a lookup waits while that
        // class's services are loading.
        synchronized (clazz) {
            return (T) instances.get(clazz);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getServices(Class<T> clazz) {
        synchronized (clazz) {
            ArrayList services = loadedServices.get(clazz);

            // On a ServiceConfigurationError the error is printed and the providers found so far
            // are kept. That partial list is cached, so loading is not retried.
            if (services == null) {
                services = new ArrayList<>();

                try {
                    ServiceLoader<T> serviceLoader = ServiceLoader.load(clazz);

                    for (T service : serviceLoader) {
                        services.add(service);
                    }
                } catch (ServiceConfigurationError e) {
                    e.printStackTrace();
                }
            }

            // Runs on every call, even when the list was already cached, storing the same list
            // again.
            loadedServices.put(clazz, services);

            // Returns the cached list itself, so changes by a caller affect later lookups.
            return services;
        }
    }

}
