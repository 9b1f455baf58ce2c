/*
 * Tests a method's return value as declared by a @Return annotation. decode rejects void methods,
 * parses the top-level value and the If/ElseIf/Else units, and requires some expected value.
 * doTest with an If runs rounds of prepare, invoke and check for the If, then the ElseIf with the
 * If forced false, then the Else, until each unit's condition reports all cases done. Without an
 * If it runs one normal round plus an optional default-input round. check compares the expected
 * value with the actual one, or with the data emitted by an Observable.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.mock.UncleSubscriber;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestMethodInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.ParameterizedType;

import org.junit.Assert;

import rx.Observable;

/**
 * Return测试单元
 *
 */
public class ReturnCase extends TopCase<Return> {
    /**
     * The top-level value from the annotation; when present it is the expected result for every
     * branch.
     */
    private BaseValueOf mReturnValue;
    /**
     * The expected value for the current round: the top-level value if there is one, otherwise the
     * active conditional unit's own value.
     */
    private BaseValueOf mCurrentReturnValue;
    private boolean mNeedTestInnerObservable;

    public ReturnCase(TestInfo methodInfo) {
        super(methodInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for an absent unit. For a unit without a single return value it fails and names
     * the annotation from the generic superclass argument, for example "If" for IfCase, which
     * extends ConditionalCase<If>.
     */
    private BaseValueOf checkConditionalCase(ConditionalCase conditionalCase) {
        if (conditionalCase != null) {
            BaseValueOf returnValue = conditionalCase.getReturnValue();
            if (returnValue != null) {
                return returnValue;
            }
            String condEnum = ((Class)((ParameterizedType)conditionalCase.getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0]).getSimpleName();
            throw new UncleTestError("@Return注解必须有返回值:@%s未指定返回值", condEnum);
        }
        return null;
    }

    /**
     * True means an expected exception was handled and the caller must skip further checks. A
     * wrong exception fails the test.
     */
    private boolean checkException() {
        if (mConditionalCase != null) {
            System.out.println(String.format("输入条件：%s", mConditionalCase.getCondition()));
            Class exception = mConditionalCase.getException();
            if (exception != null) {
                // The check uses isInstance on mActualValue, so that field must hold the thrown
                // exception for the case to pass.
                if (exception.isInstance(mActualValue)) {
                    System.out.println(String.format(
                        "    " + "抛出异常：" + exception.getSimpleName() + ".class测试通过"));
                } else {
                    System.out.println(String.format(
                        "    " + "未抛出异常：" + exception.getSimpleName() + ".class，测试失败"));
                    throw new UncleTestError("未抛出异常：" + exception.getSimpleName() + ".class");
                }
                return true;
            } else {
                // When no exception is expected, the conditional unit's own checks run and the
                // caller goes on to compare the data.
                mConditionalCase.check();
            }
        }
        return false;
    }

    private void checkReturnValue() {
        // Only when there is no top-level value. Else and ElseIf are checked first so their errors
        // come first, and an If with its own value is then required; a missing If also fails.
        if (mReturnValue == null) {
            checkConditionalCase(mElseCase);
            checkConditionalCase(mElseIfCase);
            BaseValueOf returnValue = checkConditionalCase(mIfCase);
            if (returnValue == null) {
                throw new UncleTestError("@Return注解必须有返回值");
            }
        }
    }

    private boolean prepareConditional(ConditionalCase conditionalCase) {
        mConditionalCase = conditionalCase;

        // A top-level value takes precedence; otherwise the unit's own value is the expectation.
        if (mReturnValue == null) {
            mCurrentReturnValue = conditionalCase.getReturnValue();
        }
        // The unit moves to its next case before the return value and the base setup are prepared.
        conditionalCase.prepare();
        mCurrentReturnValue.prepareReturn(mTestInfo);
        super.prepare();
        // Read after prepare, so it reflects whether the round just set up was the last one.
        return conditionalCase.allCaseTested();
    }

    /**
     * Recurses once per case until the unit reports all cases done; for an ordinal "||" with three
     * conditions that is three rounds.
     */
    private void testAllCase(ConditionalCase conditionalCase) {
        boolean allTested = prepareConditional(conditionalCase);
        invoke(); // 至此就可以执行该条件下的案例了
        check();
        if (!allTested) {
            testAllCase(conditionalCase);
        }
    }

    @Override
    void check() {
        // The inner Observable is checked only when the method returns an Observable and the
        // annotation asks for it.
        if ((mTestInfo instanceof TestMethodInfo) && ((TestMethodInfo)mTestInfo).isObservable() && mNeedTestInnerObservable) {
            if(checkException()){   //Observable对象需要特殊处理是否抛出异常
                return;
            }else{                  //检查获取的Observable对象的内的对象
                Observable observable = (Observable)mActualValue;
                try {
                    Object wantedValue = mCurrentReturnValue.getReturnValue();
                    UncleSubscriber uncleSubscriber = UncleMock.mockSubscriber(observable);
                    // The subscriber must have completed before its emitted data is compared with
                    // the expected value.
                    Assert.assertTrue(uncleSubscriber.isCompleted());
                    Tools.assertEqual(wantedValue, uncleSubscriber.getData());

                    if (mConditionalCase != null) {
                        mConditionalCase.check();
                    }
                    super.check();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }else{
            Object wantedValue = mCurrentReturnValue.getReturnValue();
            String api = mTestInfo.getTargetClass().getSimpleName() + "." + mTestInfo.getMethodCall();

            if (mConditionalCase != null) {
                System.out.println(String.format("输入条件：%s", mConditionalCase.getCondition()));
            }

            if (mActualValue != null) {
                // A NullPointerException as the actual value is reported as a missing null check
                // for the expected value's variable, and fails before any comparison.
                if (mActualValue instanceof NullPointerException) {
                    String varName = mCurrentReturnValue.getName();
                    System.out.println(String.format("    " + "%s未对%s进行判空，"
                            + "如果该变量不可能为空，请为该方法添加注解@NeverNull(\"%s\")",
                        api, varName, varName));
                    throw new UncleTestError("null验证失败");
                }
            }

            Tools.assertEqual(wantedValue, mActualValue);
            System.out.println(String.format("    " + "%s = %s", api,
                mCurrentReturnValue.getStatement()));
            // Conditional checks run before the base checks, and only after the return value has
            // matched.
            if (mConditionalCase != null) {
                mConditionalCase.check();
            }
            super.check();
        }
    }

    @Override
    public void decode(final Return returnAnnotation) {
        // Void methods are rejected before anything is parsed.
        if ((mTestInfo instanceof TestMethodInfo) && ((TestMethodInfo)mTestInfo).isVoid()) {
            throw new UncleTestError("void方法不能使用@Return注解");
        }
        mNeedTestInnerObservable = returnAnnotation.isNeedTestInnerObservable();
        mReturnValue = BaseValueOf.decode(returnAnnotation.value(), mTestInfo);
        if (mReturnValue instanceof ValueOfUnknown) {
            ((ValueOfUnknown)mReturnValue).setFromClass(mTestInfo.getReturnType());
        }
        // Must run before checkReturnValue, which reads the If, ElseIf and Else units it creates.
        decodeIfElse(returnAnnotation.IF(), returnAnnotation.ELSE_IF(), returnAnnotation.ELSE());
        checkReturnValue();
        decodeVerifies(returnAnnotation.simpleVerifies(), returnAnnotation.verifies());
        decodeAssign(returnAnnotation.assign());
    }

    @Override
    public void doTest() {
        if (mIfCase != null) {
            mCurrentReturnValue = mReturnValue;
            testAllCase(mIfCase);

            if (mElseIfCase != null) {
                // The If condition is made false once; the ElseIf rounds then vary only their own
                // condition.
                mIfCase.prepareUnMatch();
                testAllCase(mElseIfCase);
            }

            if (mElseCase != null) {
                // The Else makes its borrowed condition false; how many rounds it gets depends on
                // the flag that condition reports after prepareUnMatch.
                testAllCase(mElseCase);
            }
        } else {
            // Here mReturnValue is non-null, because decode fails when there is neither a
            // top-level value nor an If.
            mCurrentReturnValue = mReturnValue;
            prepare();
            invoke();
            System.out.println("正常输入");
            check();

            // When makeDefault reports true, a second invoke and check run; the statement is
            // printed as the input condition and then set to "null" for the check output.
            if (mReturnValue.makeDefault(mTestInfo)) {
                System.out.println("输入条件："+mReturnValue.getStatement());
                mReturnValue.setStatement("null");
                invoke();
                check();
            }
        }
    }

    @Override
    void prepare() {
        // Used only on the path without an If; conditional rounds prepare mCurrentReturnValue in
        // prepareConditional instead.
        mReturnValue.prepareReturn(mTestInfo);
        super.prepare();
    }
}
