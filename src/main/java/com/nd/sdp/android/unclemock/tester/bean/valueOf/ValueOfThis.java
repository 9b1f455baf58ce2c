/*
 * Represents calls on the tested instance itself, using the spy from TestInfo.getSpiedSrc.
 * prepareReturn stubs the called method on that spy with PowerMockito so that it answers with
 * mReturnValue, which starts as Tools.getGenericReturnValue. A non-void stub is registered once
 * per "<simple name>.<method name>" identity in TestInfo. With no method call, the spy itself is
 * the value.
 */
package com.nd.sdp.android.unclemock.tester.bean.valueOf;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Modifier;

import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;
import org.powermock.api.mockito.PowerMockito;

/**
 * 调用this的方法
 */
public class ValueOfThis extends BaseValueOf {

    public ValueOfThis(Class clazz) {

        mFromClass = clazz;
        mIsNeedCheckNullInput = false;//this不判断是否为null
        mName = mFromClass.getSimpleName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stubs the named method on the spied instance for these arguments. The answer reads
     * mReturnValue at call time, so later changes to it are seen. Stubbing exceptions are
     * rethrown.
     */
    private void mockReturnValue(final Object[] paramsForMock) {

        try {
            PowerMockito.doAnswer(new Answer<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Object answer(InvocationOnMock invocation) throws Throwable {
                    return mReturnValue;
                }
            }).when(mSpecifiedMockValue, mMethod.getName(), paramsForMock);
        } catch (Exception e) {
            throw new UncleTestError(e.getMessage());
        }
    }

    private void mockStaticReturnValue(final Object[] paramsForMock) {
        try {
            PowerMockito.when(mSpecifiedMockValue, mMethod.getName(), paramsForMock).thenAnswer(new Answer<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Object answer(InvocationOnMock invocation) throws Throwable {
                    return mReturnValue;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备返回值以验证是否合法
     * @param testInfo 测试条件
     */
    @Override
    public void assertVerify(TestInfo testInfo, int... index) {
        // The value to verify is the spy instance itself.
        mReturnValue = testInfo.getSpiedSrc();
        super.assertVerify(testInfo, index);
    }

    /**
     * 当前要调用的是被测类的spy实例
     *
     * @param testInfo 测试条件
     */
    @Override
    protected void getSpecifiedMockValue(TestInfo testInfo) {
        mSpecifiedMockValue = testInfo.getSpiedSrc();
    }

    /**
     * 为Mockito方式赋值
     *
     * @param testInfo 测试条件
     */
    @Override
    public void prepareReturn(TestInfo testInfo) {
        // The flag is set before any work, so repeated or nested calls return at once and the
        // method is stubbed at most once per object.
        if (!mIsReturnValuePrepared) {
            mIsReturnValuePrepared = true;
            if (mMethod == null) {
                prepareReturnValueWhenNoMethod(testInfo);
            } else {

                // Arguments are computed before the target instance is chosen.
                Object[] paramsForMock = getParams(testInfo);

                // An instance set earlier is kept. Otherwise the spy is used.
                if ( mSpecifiedMockValue == null ) {
                    //获取调用方法所用的实例对象
                    getSpecifiedMockValue(testInfo);
                }

                //判断调用的this是否为静态方法
                boolean isStatic = Modifier.isStatic(mMethod.getModifiers());

                if (!MethodTools.isVoidMethod(mMethod)) {

                    // The answer reads this field at call time, so this value is only the starting
                    // result. Later changes to mReturnValue change what the stub returns.
                    mReturnValue = Tools.getGenericReturnValue(mMethod);

                    // For example, class Foo calling this.bar() gives the identity "Foo.bar". Once
                    // registered, the same method is not stubbed again, even with other arguments.
                    String identity = mName + "." +mMethod.getName();
                    // Static and instance methods are stubbed the same way. The static branch only
                    // prints a warning first.
                    if ( isStatic ) {
                        if ( ! testInfo.isMocked(identity) ) {
                            System.out.println("***** 静态方法调用当前类的另一个静态方法的测试很可能出问题……慎用……临时解决方案：将被调方法挪到其它类去 *****");
                            //执行mock过程
                            mockReturnValue(paramsForMock);
                            testInfo.addMock(identity, mReturnValue);
                        }
                    } else {
                        if (!testInfo.isMocked(identity)) {
                            //执行mock过程
                            mockReturnValue(paramsForMock);
                            testInfo.addMock(identity, mReturnValue);
                        }
                    }
                }else {
                    // A void instance method is stubbed on every preparation without an identity
                    // check. A void static method is not stubbed at all; only a warning is
                    // printed.
                    if ( isStatic ) {
                        System.out.println("PowerMockito不支持对静态方法的spy-doAnswer语法，这个测试很有可能出现异常");
                    } else {
                        mockReturnValue(paramsForMock);
                    }
                }
            }
        }
    }

    /**
     * 以被测类的spy实例作为返回值
     *
     * @param testInfo 测试条件
     */
    @Override
    void prepareReturnValueWhenNoMethod(TestInfo testInfo) {

        // With no method call, the spy itself is returned.
        mReturnValue = testInfo.getSpiedSrc();
    }
}
