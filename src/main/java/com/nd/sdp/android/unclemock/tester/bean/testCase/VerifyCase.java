/*
 * Runs one verification case: a @Verify annotation or a plain string is decoded into a value and
 * an expected call count. doTest prepares stubbed returns, empties the recorded invocations, calls
 * the target through the TestInfo, then checks the count. check hands the count to the decoded
 * value's assertVerify and turns Mockito's too-many and never-wanted failures into UncleTestError
 * messages that show the expected count. decode or decodeSimple must run before doTest, because
 * check uses the decoded value with no null test.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.imapp.fix.Hack;

import org.mockito.exceptions.verification.NeverWantedButInvoked;
import org.mockito.exceptions.verification.TooManyActualInvocations;

/**
 * @Verify 的用例
 */
public class VerifyCase extends TestCase<Verify> {

    private BaseValueOf mReturnValue;     //待校验的值
    private boolean mIsUnMatch = false;   //verift验证是否是取反的
    private String mVerifyTarget;         //验证的目标,用于返回的提示语
    /**
     * Expected call count; it stays -1 until decode, decodeSimple or setVerifyTimes sets it.
     */
    private int mTimes = -1;


    public VerifyCase(TestInfo info) {
        super(info);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void check() {
        //进行校验
        mReturnValue.setVerifyTimes(mTimes);
        try {
            mReturnValue.assertVerify(mTestInfo);
            System.out.println(String.format("    %s执行了%s次", mVerifyTarget, mTimes));
        } catch (TooManyActualInvocations e) {
            String msg = e.getMessage();
            // The digits after "But was " are read, so "But was 3 times" reports 3.
            int index = msg.indexOf("But was ");
            int begin = index + "But was ".length();
            int end = begin;
            while (end < msg.length() && Character.isDigit(msg.charAt(end))) {
                end++;
            }
            int real = Integer.parseInt(msg.substring(begin, end));
            throw new UncleTestError(String.format("    %s执行了%s次，期望值是%s次", mVerifyTarget, real, mTimes));
        } catch (NeverWantedButInvoked e) {
            throw new UncleTestError(String.format("    %s执行了若干次，期望值是%s次", mVerifyTarget, mTimes));
        }
        // Reached only when assertVerify passed, since both catch blocks throw.
        super.check();
    }

    @Override
    public void decode(Verify value) {
        mVerifyTarget = value.value();
        mReturnValue = BaseValueOf.decode(value.value(), mTestInfo);
        mTimes = value.times();
    }

    public void decodeSimple(String value) {
        mVerifyTarget = value;
        mReturnValue = BaseValueOf.decode(value, mTestInfo);
        // The plain-string form expects exactly one call.
        mTimes = 1;
    }

    @Override
    public void doTest() {
        //执行测试,并且进行验证
        prepare();
        // Runs after prepare, so invocations registered on the spy before the call under test,
        // including any from prepare, are dropped and check counts only what invoke does.
        mTestInfo.clearInvocationList();
        mTestInfo.invoke();
        check();
    }

    @Override
    void prepare() {
        //返回值
        if (mReturnValue != null) {
            mReturnValue.prepareReturn(mTestInfo);
        }
        super.prepare();
    }

    void setVerifyTimes(int times) {
        mTimes = times;
    }

    void verifyUnMatch() {
        mIsUnMatch = true;
    }
}
