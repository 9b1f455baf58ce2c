/*
 * Maps test annotation classes such as Verify, Return and Setter to the TestCase subclass that
 * handles them, and creates a fresh case on each request. getTestCase looks the annotation up in
 * the shared singleton. It then reflectively constructs the registered class, passing the TestInfo
 * as the only constructor argument.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.annotations.SimpleOutput;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.bean.testCase.ReturnCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.SetterCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.SimpleOutputCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.SimpleSetterCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.TestCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.VerifiesCase;
import com.nd.sdp.android.unclemock.tester.bean.testCase.VerifyCase;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.imapp.fix.Hack;

public class TestCaseFactory extends BaseFactory<Class, Class<? extends TestCase>> {

    private static TestCaseFactory mInstance = new TestCaseFactory();

    public static TestCaseFactory getInstance() {
        return mInstance;
    }

    private TestCaseFactory() {
        register(Verify.class, VerifyCase.class);
        register(Return.class, ReturnCase.class);

        register(Setter.class, SetterCase.class);
        register(SimpleSetter.class, SimpleSetterCase.class);

        register(Verifies.class, VerifiesCase.class);
        register(SimpleOutput.class, SimpleOutputCase.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null instead of throwing when the annotation is not registered, so callers must
     * check the result. Each call builds a new instance, so no case object is reused across calls.
     */
    public TestCase getTestCase(Class annotationclass, TestInfo testInfo) {
        Class clazz = get(annotationclass);
        if (clazz != null) {
            return (TestCase) ClassTools.newInstance(clazz, new Object[]{testInfo});
        }
        return null;
    }
}
