/* Stand-in for ReflectHelper of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.language;

import java.lang.reflect.Method;

public class ReflectHelper {

    /** The method declared by the class or one of its superclasses, made accessible; null if none. */
    public static Method getMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    public static Object invoke(Method method, Object target, Object[] args) throws Exception {
        return method.invoke(target, args);
    }
}
