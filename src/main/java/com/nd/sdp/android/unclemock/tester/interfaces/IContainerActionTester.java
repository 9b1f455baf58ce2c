package com.nd.sdp.android.unclemock.tester.interfaces;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;

import java.lang.reflect.Field;

/** Tests one action (add, remove, ...) of a method on a container field. */
public interface IContainerActionTester<T> {
    void test(T tag, TestMethodInfo testInfo, Field field);
}
