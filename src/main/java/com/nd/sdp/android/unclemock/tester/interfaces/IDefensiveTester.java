package com.nd.sdp.android.unclemock.tester.interfaces;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Probes a method of an instance for a risk (such as a parameter not checked for null); answers how many it found. */
public interface IDefensiveTester {
    int test(Object instance, Class targetClass, Method method, ArrayList<Method> testedMethods, List<Field> fields, String title);
}
