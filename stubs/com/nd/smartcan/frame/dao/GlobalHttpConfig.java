/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.dao;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Arguments bound once for every request, such as the services' base URLs (${UCBaseUrl} ...). */
public class GlobalHttpConfig {
    private static final Map<String, Object> ARGUMENTS = new ConcurrentHashMap<>();
    private static Map<String, Object> sServiceProperties;

    public static void bindArgument(String key, Object value) {
        if (value == null) {
            ARGUMENTS.remove(key);
        } else {
            ARGUMENTS.put(key, value);
        }
    }

    /** A bound argument, else the property of that name in the app's service configuration. */
    public static Object getArgument(String key) {
        Object value = ARGUMENTS.get(key);
        return value != null ? value : serviceProperties().get(key);
    }

    /** The properties of every service in the generated configuration (G_app_service), read once. */
    private static synchronized Map<String, Object> serviceProperties() {
        if (sServiceProperties == null) {
            sServiceProperties = new ConcurrentHashMap<>();
            try {
                Object creator = Class.forName("com.nd.smartcan.appfactory.generate.G_app_service").getDeclaredConstructor().newInstance();
                for (Object entry : (List<?>) creator.getClass().getMethod("createList").invoke(creator)) {
                    Object properties = ((Map<?, ?>) entry).get("properties");
                    if (properties instanceof Map) {
                        for (Map.Entry<?, ?> p : ((Map<?, ?>) properties).entrySet()) {
                            if (p.getValue() != null) {
                                sServiceProperties.putIfAbsent(String.valueOf(p.getKey()), p.getValue());
                            }
                        }
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // No generated configuration in this build: only bound arguments count.
            }
        }
        return sServiceProperties;
    }
}
