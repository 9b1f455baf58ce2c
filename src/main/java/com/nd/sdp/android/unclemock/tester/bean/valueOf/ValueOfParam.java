/*
 * Represents a parameter of the tested method through its slot in TestInfo's input array, found
 * with getParamIndex by name. Random and requested values are written with changeInput and
 * recorded with addMock, so later hooks treat the parameter as mocked and read the value back from
 * the input array instead of generating another.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 参数值
 */
public class ValueOfParam extends BaseValueOf {

    public ValueOfParam(Class fromClass, String paramName) {

        mName = paramName;
        mFromClass = fromClass;
        mIsMockable = ClassTools.isMockable(mFromClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 准备返回值以验证是否合法
     * @param testInfo 测试条件
     */
    @Override
    public void assertVerify(TestInfo testInfo, int... index) {
        // The value to verify is the current input at this parameter's position.
        int iParam = testInfo.getParamIndex(mName);
        mReturnValue = testInfo.getInput()[iParam];
        super.assertVerify(testInfo, index);
    }

    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {

        // A parameter already mocked keeps the value already in the input array.
        if (testInfo.isMocked(mName)) {
            mSpecifiedMockValue = testInfo.getInput()[testInfo.getParamIndex(mName)];
        } else {
            mSpecifiedMockValue = ClassTools.getRandomValue(mFromClass);
            testInfo.changeInput(mName, mSpecifiedMockValue);
            testInfo.addMock(mName, mSpecifiedMockValue);
        }
    }

    @Override
    public boolean makeDefault(TestInfo testInfo) {

        boolean hasDefaultValue = true;
        // A parameter with a method call can be set to null unless TestInfo marks it never-null.
        // The expected result is then the default of the return type, and the statement is e.g.
        // "name = null".
        if (mMethod != null && !testInfo.isNeverNull(mName)) {

            testInfo.changeInput(mName, null);
            mReturnValue = ClassTools.getDefaultValue(testInfo.getReturnType());
            mStatement = mName + " = null";
            mIsDefaultValue = true;
        } else {
            hasDefaultValue = false;
        }
        return hasDefaultValue;
    }

    @Override
    public void prepareForCondition(TestInfo testInfo, Object specialValue) {

        // With no method call, the requested value becomes the input. It is recorded so that
        // prepareReturnValueWhenNoMethod later reads it instead of making a random value.
        if (mMethod == null ) {

            testInfo.changeInput(mName, specialValue);
            testInfo.addMock(mName, specialValue);
        } else  {
            super.prepareForCondition(testInfo, specialValue);
        }
    }

    @Override
    public void prepareReturnValueWhenNoMethod(TestInfo testInfo) {

        if (testInfo.isMocked(mName)) {
            mReturnValue = testInfo.getInput()[testInfo.getParamIndex(mName)];
        } else {
            // When mActualReturnType is set, it takes precedence over the declared class for the
            // random value.
            if ( mActualReturnType != null){
                mReturnValue = ClassTools.getRandomValue(mActualReturnType);
            }else{
                mReturnValue = ClassTools.getRandomValue(mFromClass);
            }


            testInfo.changeInput(mName, mReturnValue);
            testInfo.addMock(mName, mReturnValue);
        }
    }
}
