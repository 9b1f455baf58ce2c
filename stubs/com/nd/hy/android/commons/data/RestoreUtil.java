/*
 * Stand-in for the maker's e-learning commons library (not served): copies bundle values into the
 * fields of an object that carry @Restore, and back.
 */
package com.nd.hy.android.commons.data;

import android.os.Bundle;

import java.io.Serializable;
import java.lang.reflect.Field;

public class RestoreUtil {

    /** Sets each @Restore field of target, up its class chain, whose key the bundle holds. */
    public static void loadState(Bundle bundle, Object target) {
        if (bundle == null || target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                String key = restore.value().isEmpty() ? field.getName() : restore.value();
                if (!bundle.containsKey(key)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, bundle.get(key));
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new IllegalStateException("cannot restore " + field, e);
                }
            }
        }
    }

    /** Puts each @Restore field of target that holds a Serializable or Bundle into outState. */
    public static void saveState(Bundle outState, Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                String key = restore.value().isEmpty() ? field.getName() : restore.value();
                try {
                    field.setAccessible(true);
                    Object value = field.get(target);
                    if (value instanceof Serializable) {
                        outState.putSerializable(key, (Serializable) value);
                    } else if (value instanceof Bundle) {
                        outState.putBundle(key, (Bundle) value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot save " + field, e);
                }
            }
        }
    }
}
