package com.nd.sdp.android.uc.client.util;

import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

/**
 * Reflection Utilities
 *
 */
public class ReflectionUtil {

    public ReflectionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Get the declaring field value from the specified object.
     *
     * @param obj
     *            the specified object
     * @param fieldName
     *            the name of field
     * @param <T>
     *            the field type
     * @return the field value
     */
    @SuppressWarnings("unchecked")
    public static <T> T getDeclaredFieldValue(Object obj, String fieldName) {
        // Walks from the runtime class up toward Object, so the first class declaring fieldName
        // wins and hides same-named superclass fields. Each class lacking the field logs a
        // NoSuchFieldException before moving up. Returns null if no class declares it. obj must be
        // non-null.
        Class clazz = obj.getClass();
        while (clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object object = field.get(obj);
                // The cast is unchecked, so a wrong T surfaces as a ClassCastException at the
                // caller.
                return object == null ? null : (T) object;
            } catch (NoSuchFieldException e) {
                Logger.wtf(e);
            } catch (IllegalAccessException e) {
                Logger.wtf(e);
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
