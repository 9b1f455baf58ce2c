/*
 * Stands for the default marker decoded by BaseValueOf: it has no receiver and nothing to prepare,
 * and setReturnValue stores the value under a fixed statement label meaning the previously set
 * value.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

public class ValueOfDefault extends BaseValueOf {


    public ValueOfDefault() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {
    }

    @Override
    void prepareReturnValueWhenNoMethod(TestInfo testInfo) {

    }

    @Override
    public void setReturnValue(Object returnValue) {
        mReturnValue = returnValue;
        mStatement = "上一次设置的值";
    }
}
