/*
 * Test unit for an if branch. decode requires a condition and parses the expected result,
 * condition, verifies and assignments. prepare moves the condition to its next case and records
 * whether all cases are done. prepareUnMatch makes the condition false, which ReturnCase does
 * before testing the ElseIf.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * if测试单元
 *
 */
public class IfCase extends ConditionalCase<If> {

    public IfCase(TestInfo methodInfo) {
        super(methodInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doTest() {
        //if判断已无需要单独测试的，故为空实现
    }

    @Override
    public void decode(final If ifAnnotation) {
        mException = ifAnnotation.exception();
        String strCondition = ifAnnotation.condition();

        // An empty condition or the literal "UNCLE_MOCK_INVALID" both count as missing.
        if (MockUtils.isEmpty(strCondition) || strCondition.equals("UNCLE_MOCK_INVALID")) {
            throw new UncleTestError("@If注解必须指定条件");
        }
        decodeReturnValue(ifAnnotation.value());
        decodeCondition(strCondition, ifAnnotation.isMatchAllCase());
        decodeVerifies(ifAnnotation.simpleVerifies(), ifAnnotation.verifies());
        decodeAssign(ifAnnotation.assign());
    }

    void prepareUnMatch() {
        // Makes the condition false and records the resulting flag.
        mCondition.prepareUnMatch();
        mAllConditionTested = mCondition.isAllConditionTested();
    }

    @Override
    void prepare() {
        // Each call moves the condition to its next case and refreshes the flag that drives the
        // repeated rounds in ReturnCase.
        mCondition.prepare();
        mAllConditionTested = mCondition.isAllConditionTested();
        super.prepare();
    }

}
