/*
 * Stand-in for the maker's e-learning commons library (not served): calls by name the @ExportMethod
 * methods of the objects registered last (a page registers itself while it lives).
 */
package com.nd.hy.android.commons.bridge;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MethodBridge {
    private static final Map<String, Export> EXPORTS = new ConcurrentHashMap<String, Export>();

    private static class Export {
        final WeakReference<Object> target;
        final Method method;

        Export(Object target, Method method) {
            this.target = new WeakReference<Object>(target);
            this.method = method;
        }
    }

    public static void registerAnnotatedClass(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                ExportMethod export = method.getAnnotation(ExportMethod.class);
                if (export != null) {
                    method.setAccessible(true);
                    EXPORTS.put(export.name(), new Export(target, method));
                }
            }
        }
    }

    public static void unregisterAnnotatedClass(Object target) {
        for (Map.Entry<String, Export> entry : EXPORTS.entrySet()) {
            if (entry.getValue().target.get() == target) {
                EXPORTS.remove(entry.getKey());
            }
        }
    }

    /** @return what the method returns, or null when no living object exports that name */
    public static Object call(String name, Object... args) {
        Export export = EXPORTS.get(name);
        Object target = export == null ? null : export.target.get();
        if (target == null) {
            return null;
        }
        try {
            return export.method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
