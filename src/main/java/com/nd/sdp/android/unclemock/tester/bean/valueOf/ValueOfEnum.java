/*
 * Node for an enum class. A bare constant name in a chain is stored through initMethod and makes
 * the node unalterable, so later calls chain onto the mocked constant as their receiver. A call
 * form is treated as a static method whose receiver is the class after testInfo.mockStatic. The
 * node's own value is the constant from testInfo.mockEnum.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

public class ValueOfEnum extends BaseValueOf {

    private String mMethodName;

    public ValueOfEnum(Class clazz) {
        mFromClass = clazz;
        mIsNeedCheckNullInput = false;
        mName = mFromClass.getSimpleName();
        mStatement = mFromClass.getSimpleName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Always the enum class, even when a static method is set.
     */
    @Override
    public Class getReturnValueType() {
        return mFromClass;
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {
        if (mMethod != null) {
            testInfo.mockStatic(mFromClass);
            mSpecifiedMockValue = mFromClass;
        } else {
            mSpecifiedMockValue = testInfo.mockEnum(mFromClass, mMethodName);
        }
    }

    @Override
    public void initMethod(String methodName, String params, TestInfo testInfo) {
        // An equal method name and params is how decode passes a constant name.
        if (methodName.equals(params)) {
            this.mMethodName = methodName;
            setUnAlterable();
        } else {
            super.initMethod(methodName, params, testInfo);
        }
    }

    @Override
    public void prepareException(TestInfo testInfo, Throwable e) {
    }

    @Override
    public void prepareReturn(TestInfo testInfo) {
        super.prepareReturn(testInfo);
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo testInfo) {
        mReturnValue = testInfo.mockEnum(mFromClass, mMethodName);
    }
}
