package com.nd.sdp.android.unclemock.builder;

import com.nd.sdp.android.unclemock.mock.UncleMockException;

import org.junit.Test;
import org.powermock.core.classloader.annotations.PrepareForTest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the running unit test (the origin class) declares, and small checks. */
public class MockUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The test class now running: the first class on the call stack that has a @Test method; null outside a test. */
    public static Class getTestOriginClass() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            try {
                Class c = Class.forName(e.getClassName(), false, loader == null ? MockUtils.class.getClassLoader() : loader);
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isAnnotationPresent(Test.class)) {
                        return c;
                    }
                }
            } catch (ClassNotFoundException | LinkageError ex) {
                // a frame of a class that cannot be seen from here
            }
        }
        return null;
    }

    /** The classes the test class prepares for mocking (@PrepareForTest). */
    public static List<Class> getPreparedClass() {
        List<Class> classes = new ArrayList<>();
        Class origin = getTestOriginClass();
        PrepareForTest prepare = origin == null ? null : (PrepareForTest) origin.getAnnotation(PrepareForTest.class);
        if (prepare != null) {
            Collections.addAll(classes, prepare.value());
        }
        return classes;
    }

    /** A final member of cls can be mocked only when the test class prepares cls; else says how to. */
    public static void checkPrepare(Class cls) {
        if (!getPreparedClass().contains(cls)) {
            Class origin = getTestOriginClass();
            throw new UncleMockException("\n\n请在" + (origin == null ? "测试" : origin.getSimpleName()) + "类声明处添加以下注解\n"
                    + "@PrepareForTest({" + cls.getSimpleName() + ".class})\n"
                    + "如果已有PrepareForTest注解，请在注解体里添加" + cls.getSimpleName() + ".class");
        }
    }
}
