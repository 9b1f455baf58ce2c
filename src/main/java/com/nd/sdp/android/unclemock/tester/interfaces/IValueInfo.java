package com.nd.sdp.android.unclemock.tester.interfaces;

/** A value named in an annotation: its class, its value, and the call that gives it. */
public interface IValueInfo<T> {
    Class getFromClass();

    Object getReturnValue();

    String methodName();

    boolean mockable();

    Class[] paramTypes();

    Object[] params();
}
