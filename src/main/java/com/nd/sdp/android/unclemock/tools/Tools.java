/*
 * Helpers shared by the unclemock testers: assertions that throw UncleTestError, makers of
 * numeric, enum and random values that differ from given ones, a reflective call that wraps
 * failures in UncleTestError, and readers of parameter names. To find names, a JVM descriptor is
 * built from the reflected types and used to pick the matching method or constructor in the
 * javassist view of the class. That member's local variable table then gives the names, and arg0,
 * arg1, ... are used whenever the class file or the table is missing. Random values come from
 * ClassTools.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.android.unclemock.tester.UncleTestError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;

import javassist.ClassClassPath;
import javassist.ClassPool;
import javassist.CtBehavior;
import javassist.CtClass;
import javassist.NotFoundException;
import javassist.bytecode.CodeAttribute;
import javassist.bytecode.LocalVariableAttribute;

/** Assertions, values and reflection for the testers. */
public class Tools {

    /**
     * A false condition throws UncleTestError with a fixed message; a true one returns without
     * effect.
     */
    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new UncleTestError("断言失败");
        }
    }

    /** Equal values (numbers by value); else an UncleTestError naming both. */
    public static void assertEqual(Object expected, Object actual) {
        if (!StringTools.isEqual(expected, actual)) {
            throw new UncleTestError("期望值是%s，但实际上是%s", expected, actual);
        }
    }

    /** A number of that type moved by delta (a character too); any other value as it is. */
    public static Object changeValue(Class type, Object value, int delta) {
        if (!(value instanceof Number) && !(value instanceof Character)) {
            return value;
        }
        // The arithmetic is done in double: with type int, value 5 and delta -2, d is 3.0 and the
        // int branch returns Integer 3.
        double d = StringTools.castValue(value) + delta;
        // Narrowing casts truncate toward zero and can wrap: byte 127 plus 1 gives 128.0, which
        // casts to -128.
        if (type == int.class || type == Integer.class) {
            return (int) d;
        } else if (type == long.class || type == Long.class) {
            return (long) d;
        } else if (type == float.class || type == Float.class) {
            return (float) d;
        } else if (type == short.class || type == Short.class) {
            return (short) d;
        } else if (type == byte.class || type == Byte.class) {
            return (byte) d;
        } else if (type == char.class || type == Character.class) {
            return (char) d;
        }
        // double, Double and any numeric type not listed above get the raw double.
        return d;
    }

    /** A value of that type equal to none of the given ones. */
    public static Object getDifferentValue(Class type, Object... values) {
        if (type == boolean.class || type == Boolean.class) {
            // Returns true unless TRUE is among the values; if it is, returns false.
            return !Arrays.asList(values).contains(Boolean.TRUE);
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Character.class) {
            // Starting at 0 means negative inputs never lower the base: values 3 and 7 give max 7
            // and result 8, and no values give 1.
            double max = 0;
            for (Object v : values) {
                if (v instanceof Number || v instanceof Character) {
                    max = Math.max(max, StringTools.castValue(v));
                }
            }
            // For char, the max is turned back into a char first so changeValue builds a char
            // result; every other type passes the double.
            return changeValue(type, type == char.class || type == Character.class ? (Object) (char) max : (Object) max, 1);
        }
        if (type.isEnum()) {
            // Returns the first constant, in declaration order, that is not among the values, or
            // null when every constant is taken.
            for (Object constant : type.getEnumConstants()) {
                if (!Arrays.asList(values).contains(constant)) {
                    return constant;
                }
            }
            return null;
        }
        Object value;
        // Other types draw random values until one is null or not among the given ones.
        do {
            value = ClassTools.getRandomNotMockValue(type);
        } while (value != null && Arrays.asList(values).contains(value));
        return value;
    }

    /** Random arguments for each parameter of the method. */
    public static Object[] getRandomParam(Method method) {
        // Generic types are used so that ClassTools receives the full parameterised type, such as
        // List<String>, rather than the raw class.
        Type[] types = method.getGenericParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = ClassTools.getRandomValue(types[i]);
        }
        return values;
    }

    /** A random value of the method's (generic) return type. */
    public static Object getGenericReturnValue(Method method) {
        return ClassTools.getRandomValue(method.getGenericReturnType());
    }

    /** As getGenericReturnValue, a type variable read as the one that fromClass gives it. */
    public static Object getGenericReturnValue(Method method, Class fromClass) {
        Type type = method.getGenericReturnType();
        // Only a bare type variable such as T is resolved: it goes with fromClass to
        // ClassTools.getActualTypeClass, and that result is what getRandomValue builds. A null
        // fromClass or any other return type falls through to the plain lookup.
        if (type instanceof TypeVariable && fromClass != null) {
            return ClassTools.getRandomValue(ClassTools.getActualTypeClass(fromClass, type));
        }
        return ClassTools.getRandomValue(type);
    }

    /** Calls the method (static ones without a target); what it throws comes back as an UncleTestError holding it. */
    public static Object invoke(Object target, Method method, Object[] params) {
        try {
            // setAccessible lets private and package-private methods be called from the testers.
            method.setAccessible(true);
            // Static methods get a null target, so for them the target argument is ignored.
            return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, params);
        } catch (IllegalAccessException e) {
            throw new UncleTestError(e.getMessage());
        } catch (InvocationTargetException e) {
            // The InvocationTargetException itself is kept, and what the method threw is its
            // cause.
            throw new UncleTestError(e);
        }
    }

    /** The parameter names of a method, read from its class file's local variables (arg0, arg1, ... without them). */
    public static String[] getAllParameterName(Method method, Class cls) {
        Class declaring = method.getDeclaringClass();
        // Erased types are matched against each overload's javassist signature: foo(int, String)
        // returning void gives (ILjava/lang/String;)V.
        String signature = descriptor(method.getParameterTypes(), method.getReturnType());
        try {
            for (CtBehavior b : ctClass(declaring).getDeclaredMethods(method.getName())) {
                if (b.getSignature().equals(signature)) {
                    return names(b, method.getParameterTypes(), Modifier.isStatic(method.getModifiers()));
                }
            }
        } catch (NotFoundException e) {
            // no class file: plain names below
        }
        return plainNames(method.getParameterTypes().length);
    }

    /** The parameter names of the constructor of cls with those parameter types. */
    public static String[] getConstructorParameterName(Class cls, Class[] paramTypes) {
        // Constructors are described as returning void, as they are in the class file.
        String signature = descriptor(paramTypes, void.class);
        try {
            for (CtBehavior b : ctClass(cls).getDeclaredConstructors()) {
                if (b.getSignature().equals(signature)) {
                    // isStatic is false because slot 0 of a constructor holds this.
                    return names(b, paramTypes, false);
                }
            }
        } catch (NotFoundException e) {
            // no class file: plain names below
        }
        return plainNames(paramTypes.length);
    }

    private static CtClass ctClass(Class cls) throws NotFoundException {
        ClassPool pool = ClassPool.getDefault();
        // A ClassClassPath looks up class files through cls's own class loader, so classes the
        // default pool cannot see are still found.
        pool.insertClassPath(new ClassClassPath(cls));
        return pool.get(cls.getName());
    }

    private static String[] names(CtBehavior behavior, Class[] types, boolean isStatic) {
        CodeAttribute code = behavior.getMethodInfo().getCodeAttribute();
        // Abstract and native methods have no code attribute, and a class compiled without debug
        // information has no local variable table; in both cases the arg names are kept.
        LocalVariableAttribute table = code == null ? null : (LocalVariableAttribute) code.getAttribute(LocalVariableAttribute.tag);
        String[] names = plainNames(types.length);
        if (table == null) {
            return names;
        }
        // Slot 0 of an instance method holds this, so parameters start at slot 1.
        int slot = isStatic ? 0 : 1;
        for (int p = 0; p < types.length; p++) {
            for (int i = 0; i < table.tableLength(); i++) {
                // Only entries live from offset 0 are parameters; a later local that reuses the
                // same slot starts at a larger offset.
                if (table.index(i) == slot && table.startPc(i) == 0) {
                    names[p] = table.variableName(i);
                    break;
                }
            }
            // long and double take two slots, so for an instance method (int a, long b, String c)
            // the slots are 1, 2 and 4.
            slot += types[p] == long.class || types[p] == double.class ? 2 : 1;
        }
        return names;
    }

    private static String[] plainNames(int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = "arg" + i;
        }
        return names;
    }

    private static String descriptor(Class[] params, Class returnType) {
        StringBuilder sb = new StringBuilder("(");
        for (Class p : params) {
            sb.append(descriptor(p));
        }
        return sb.append(')').append(descriptor(returnType)).toString();
    }

    private static String descriptor(Class c) {
        if (c.isArray()) {
            return "[" + descriptor(c.getComponentType());
        }
        if (c.isPrimitive()) {
            // short is the only primitive left by the time the final S is reached.
            return c == void.class ? "V" : c == int.class ? "I" : c == long.class ? "J" : c == boolean.class ? "Z"
                    : c == double.class ? "D" : c == float.class ? "F" : c == char.class ? "C" : c == byte.class ? "B" : "S";
        }
        // getName gives the binary name, so nested classes keep their $: a.B$C becomes La/B$C;.
        return "L" + c.getName().replace('.', '/') + ";";
    }
}
