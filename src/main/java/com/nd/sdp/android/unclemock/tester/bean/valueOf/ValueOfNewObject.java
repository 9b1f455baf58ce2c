/*
 * Models an object created with new inside the target class. Constructor arguments are decoded
 * from a comma-separated statement into parameter values, and a constructor is chosen by argument
 * count. UncleMock.whenNew makes construction in the target class return one mock, which is stored
 * in TestInfo under the class's simple name and reused afterwards.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.interfaces.IValueInfo;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.util.List;

public class ValueOfNewObject extends BaseValueOf<Class> {

    /**
     * Set in initMethod when the statement is an argument list. Until then it is null.
     */
    Constructor mConstructor;

    public ValueOfNewObject(Class clazz) {
        mFromClass = clazz;
        mIsNeedCheckNullInput = false;
        mName = mFromClass.getSimpleName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both mock preparation and return preparation call this, so one simple name yields one mock:
     * the first call creates and registers it, and later calls get the stored instance.
     */
    private Object getOrMock(TestInfo testInfo) {

        Object ret;
        if (testInfo.isMocked(mName)) {
            ret = testInfo.getMockedValue(mName);
        } else {
            ret = UncleMock.mock(mFromClass);
            // The whenNew interception applies only to construction inside the target class.
            UncleMock.whenNew(mFromClass).inClass(testInfo.getTargetClass()).thenReturn(ret);
            testInfo.addMock(mName, ret);
        }
        return ret;
    }

    /**
     * Mock出一个NewObject实例
     *
     * @param testInfo 测试条件
     */
    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {
        mSpecifiedMockValue = getOrMock(testInfo);
    }

    @Override
    public void initMethod(String clazz, String statement, TestInfo testInfo) {

        // An empty class name means the statement is the constructor's argument list. Otherwise
        // the statement is a call on the new object and the base class handles it.
        if (MockUtils.isEmpty(clazz)) {

            //没有参数就是0
            int paramCount = 0;
            if (!MockUtils.isEmpty(statement)) {

                // For example, a statement with two comma-separated arguments gives two decoded
                // values and paramCount 2, so a two-argument constructor is looked up.
                List<String> paramStatements = StringTools.splitString(statement, ",");
                for (String paramStatement : paramStatements) {
                    BaseValueOf decodeValue = decode(paramStatement, testInfo);
                    mParamValueInfos.add(decodeValue);
                }
                //有参数的话就计算一下参数个数
                paramCount = paramStatements.size();
            }
            //根据参数个数获取构造函数，不区分参数个数相同的重载
            mConstructor = ClassTools.getConstructorByParamCount(mFromClass, paramCount);
            if (mConstructor == null) {
                // No constructor with that many parameters stops the test with an error.
                throw new UncleTestError("无法识别的构造函数：" + mStatement);
            }
            //给每个参数设置正确的类型，因为在InitMethod前创建参数实例时，无法知道参数的真实类型
            Class[] paramTypes = mConstructor.getParameterTypes();
            // Unknown arguments take the declared type at the same position, so they can later be
            // cast or given a random value of that type.
            for (int i = 0; i<mParamValueInfos.size(); i++) {

                IValueInfo param = mParamValueInfos.get(i);
                if (param instanceof ValueOfUnknown) {
                    ((ValueOfUnknown) param).setClass(paramTypes[i]);
                }
            }
        } else {
            super.initMethod(clazz, statement, testInfo);
        }
    }

    @Override
    public boolean makeDefault(TestInfo testInfo) {

        String statement = "";
        // Each argument that can take a null case adds its statement. The statements are joined
        // with no separator.
        for (BaseValueOf param : mParamValueInfos) {

            if (param.makeDefault(testInfo)) {
                statement += param.getStatement();
            }
        }
        // If any argument was nulled, this object's case becomes that statement with a null
        // result. With none, it returns false and nothing changes.
        boolean hasNullParam = !MockUtils.isEmpty(statement);
        if (hasNullParam) {
            mStatement = statement;
            mReturnValue = null;
        }
        return hasNullParam;
    }

    /**
     * 先准备各参数的返回值，再获取或Mock出新对象作为返回值
     *
     * @param testInfo 测试条件
     */
    @Override
    public void prepareReturnValueWhenNoMethod(TestInfo testInfo) {

        // Arguments not yet prepared are prepared first, so their values exist before the
        // new-object mock is fetched or created.
        for (BaseValueOf param : mParamValueInfos) {

            if (!param.mIsReturnValuePrepared) {
                param.prepareReturn(testInfo);
            }
        }
        mReturnValue = getOrMock(testInfo);
    }
}
