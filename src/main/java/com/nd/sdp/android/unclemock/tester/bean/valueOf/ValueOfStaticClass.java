/*
 * Models a class whose static method is called. The mock value is the Class object itself, after
 * TestInfo.mockStatic is applied to it, and verification uses that same object. A class has no
 * value of its own, so asking for one without a method call throws.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Modifier;

/**
 * 静态类
 */
public class ValueOfStaticClass extends BaseValueOf<Class> {

    public ValueOfStaticClass(Class clazz) {
        mFromClass = clazz;
        mIsNeedCheckNullInput = false;
        mName = mFromClass.getSimpleName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Mock掉的是类本身
     * @param testInfo 测试条件
     */
    @Override
    public void assertVerify(TestInfo testInfo, int... index) {
        // This relies on getSpecifiedMockValue having already run. Otherwise the value is null.
        mReturnValue = mSpecifiedMockValue;
        super.assertVerify(testInfo, index);
    }

    /**
     * 对类进行静态mock，并以类本身作为mock值
     *
     * @param testInfo 测试条件
     */
    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {
        // Requires mMethod to be set. A non-static method is rejected with an error naming the
        // class and the method.
        if (!Modifier.isStatic(mMethod.getModifiers())) {
            throw new UncleTestError("%s中的%s不是一个静态方法", mName, mMethod.getName());
        }
        // mIsMockable takes whatever mockStatic reports for this class.
        mIsMockable = testInfo.mockStatic(mFromClass);
        mSpecifiedMockValue = mFromClass;
    }

    @Override
    public void prepareReturnValueWhenNoMethod(TestInfo testInfo) {
        throw new UncleTestError("不能从一个类中获取返回值");
    }
}
