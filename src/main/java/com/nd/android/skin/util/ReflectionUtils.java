package com.nd.android.skin.util;

import java.lang.reflect.Field;

public class ReflectionUtils {

    /**
     * The field of that name declared by the object's class or one of its superclasses, made
     * accessible, or null.
     */
    public static Field getDeclaredField(Object object, String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    public static void setFieldValue(Object object, String name, Object value) {
        Field field = getDeclaredField(object, name);
        if (field != null) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
