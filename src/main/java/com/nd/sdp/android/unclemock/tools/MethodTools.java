package com.nd.sdp.android.unclemock.tools;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Finding the methods of a class. */
public class MethodTools {

    /** The methods the class itself declares. */
    public static List<Method> getMethods(Class cls) {
        List<Method> methods = new ArrayList<>();
        Collections.addAll(methods, cls.getDeclaredMethods());
        return methods;
    }

    /** The methods the class and its superclasses declare, Object's left out; an overridden one once. */
    public static List<Method> getAllMethods(Class cls) {
        List<Method> methods = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (Class c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                String signature = m.getName() + java.util.Arrays.toString(m.getParameterTypes());
                if (!m.isBridge() && !signatures.contains(signature)) {
                    signatures.add(signature);
                    methods.add(m);
                }
            }
        }
        return methods;
    }

    /** The methods of that name with that many parameters, the class's own and public inherited ones; null when none. */
    public static List<Method> getMethodsByParamCount(String name, Class cls, int count) {
        List<Method> found = new ArrayList<>();
        List<Method> candidates = getAllMethods(cls);
        Collections.addAll(candidates, cls.getMethods());
        for (Method m : candidates) {
            if (m.getName().equals(name) && m.getParameterTypes().length == count && !found.contains(m)) {
                found.add(m);
            }
        }
        return found.isEmpty() ? null : found;
    }

    /** The first such method, or null. */
    public static Method getMethodByParamCount(String name, Class cls, int count) {
        List<Method> found = getMethodsByParamCount(name, cls, count);
        return found == null ? null : found.get(0);
    }

    public static boolean isVoidMethod(Method method) {
        return method.getReturnType() == void.class || method.getReturnType() == Void.class;
    }
}
