/*
 * Tests what a call does rather than what it returns: verify sub-cases, an assign expectation, and
 * optionally an expected exception per conditional branch. decode reads the if chain, the verifies
 * and the assign. doTest repeats rounds for the if branch until it reports all conditions tested,
 * then runs one round each for else-if and else, or a single plain round when no chain exists.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

public class VerifiesCase extends TopCase<Verifies> {
    private int mTimes = -1;

    public VerifiesCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One round. The conditional is prepared before the base prepare so its inputs are in place.
     * After check, an expected exception class is compared with mActualValue and a missing one
     * fails; otherwise the conditional checks itself.
     */
    private void test() {
        if (mConditionalCase != null) {
            mConditionalCase.prepare();
            System.out.println("输入条件：" + mConditionalCase.getCondition());
        }
        prepare();
        invoke();
        check();
        if (mConditionalCase != null) {
            Class aClass = mConditionalCase.getException();
            if (aClass != null) {
                if (aClass.isInstance(mActualValue)) {
                    System.out.println(String.format("    抛出异常：" + aClass.getSimpleName() + ".class测试通过"));
                } else {
                    System.out.println(String.format("    未抛出异常：" + aClass.getSimpleName() + ".class，测试失败"));
                    throw new UncleTestError("未抛出异常：" + aClass.getSimpleName() + ".class");
                }
            } else {
                mConditionalCase.check();
            }
        }
    }

    /**
     * decodeIfElse comes from TopCase; decodeVerifies and decodeAssign come from the base class.
     */
    @Override
    public void decode(Verifies verifies) {
        decodeIfElse(verifies.IF(), verifies.ELSE_IF(), verifies.ELSE());
        decodeVerifies(verifies.simpleVerifies(), verifies.verifies());
        decodeAssign(verifies.assign());
    }

    @Override
    public void doTest() {
        if (mIfCase != null) {
            // At least one round runs before the loop reads mAllConditionTested, which the rounds
            // advance.
            mConditionalCase = mIfCase;
            test();
            while (!mConditionalCase.mAllConditionTested) {
                test();
            }
            if (mElseIfCase != null) {
                mConditionalCase = mElseIfCase;
                test();
            }
            if (mElseCase != null) {
                mConditionalCase = mElseCase;
                test();
            }
        } else {
            test();
        }
    }

    @Override
    void prepare() {
        super.prepare();
    }
}
