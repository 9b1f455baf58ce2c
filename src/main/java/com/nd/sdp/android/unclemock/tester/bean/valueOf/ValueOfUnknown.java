/*
 * Holds an identifier that could not be classified during parsing; its text also serves as its
 * name. Its type is assigned later by the code that uses it, such as ValueOfNewObject setting a
 * constructor parameter type. The text is then cast to that type, or replaced by a random value of
 * the type.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 分析不出来的东西。最后根据其应用场景进行解析
 */
public class ValueOfUnknown extends BaseValueOf {

    private String mUnknownValue;

    public ValueOfUnknown(String unknownValue) {
        mUnknownValue = unknownValue;
        mIsNeedCheckNullInput = false;
        mName = mUnknownValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {

    }

    /**
     * 将mUnknownValue转换为mFromClass类型作为返回值，转换失败则取随机值
     *
     * @param testInfo 测试条件
     */
    @Override
    void prepareReturnValueWhenNoMethod(TestInfo testInfo) {

        // No assigned type means the identifier was never resolved. The error suggests the
        // this.<name> form in case it is a method of the class under test.
        if ( mFromClass == null ) {
            throw new UncleTestError("无法识别的标识:%s，如果这是被测类的方法，请写成this.%s", mName, mName);
        }
        try {
            mReturnValue = ClassTools.castValue(mFromClass, mUnknownValue);
        } catch (IllegalArgumentException e) {
            mReturnValue = ClassTools.getRandomValue(mFromClass);
        }
    }

    /**
     * Both setters assign the same field.
     */
    public void setClass(Class clazz) {
        mFromClass = clazz;
    }

    public void setFromClass(Class fromClass){
    	mFromClass = fromClass;
    }
}
