/*
 * Wraps another BaseValueOf and forwards the method, the return type and return-value preparation
 * to it, so the wrapper creates no mock of its own. Its return value is copied from the wrapped
 * value once that value is prepared.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Method;

/**
 * 封装类的返回值类型，相关操作由封装的对象来处理
 */
public class ValueOfMiddleValue extends BaseValueOf {
    private BaseValueOf mMiddleValue;

    public ValueOfMiddleValue(BaseValueOf middleValue) {
        this.mMiddleValue = middleValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Method getMethod() {
        return mMiddleValue.getMethod();
    }

    @Override
    public Class getReturnValueType() {
        return mMiddleValue.getReturnValueType();
    }

    /**
     * Left empty because the wrapped value handles its own mocking when it prepares.
     */
    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {
    }

    /**
     * 完全由mMiddleValue来创建
     *
     * @param testInfo 测试条件
     */
    @Override
    void prepareReturnValueWhenNoMethod(TestInfo testInfo) {
        mMiddleValue.prepareReturn(testInfo);
        // This must be read after prepareReturn so that it picks up the wrapped value's prepared
        // result.
        mReturnValue = mMiddleValue.getReturnValue();
    }
}
