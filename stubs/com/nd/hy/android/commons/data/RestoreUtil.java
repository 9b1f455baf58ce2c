/*
 * Stand-in for the maker's e-learning library class com.nd.hy.android.commons.data.RestoreUtil:
 * not served by any registry. Fills the fields marked @Restore from a Bundle.
 */
package com.nd.hy.android.commons.data;

import android.os.Bundle;

import java.lang.reflect.Field;

public class RestoreUtil {

    /**
     * Each @Restore field of the object and its superclasses takes the Bundle's value under the
     * annotation's key, or under the field's name when the key is empty; absent keys are skipped.
     */
    public static void loadState(Bundle bundle, Object target) {
        if (bundle == null || target == null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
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
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
