/*
 * Test unit for an else-if branch: decode parses its own condition, expected result, verifies and
 * assignments. prepare moves its condition to the next case and records whether all cases are
 * done. When it has no verifies of its own, it takes over the If's verify cases with an expected
 * call count of zero.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * ElseIf测试单元
 *
 */
public class ElseIfCase extends ConditionalCase<ElseIf> {
    private IfCase mIfCase;

    public ElseIfCase(TestInfo methodInfo, IfCase ifCase) {
        super(methodInfo);
        mIfCase = ifCase;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doTest() {
        //NULL
    }

    @Override
    public void decode(final ElseIf elseIfAnnotation) {
        String strCondition = elseIfAnnotation.condition();
        mException = elseIfAnnotation.exception();

        // An empty condition or the literal "UNCLE_MOCK_INVALID" both count as missing, since an
        // @ElseIf needs a condition.
        if (MockUtils.isEmpty(strCondition) || strCondition.equals("UNCLE_MOCK_INVALID")) {
            throw new UncleTestError("@ElseIf注解必须指定条件");
        } else {
            decodeCondition(strCondition, elseIfAnnotation.isMatchAllCase());
        }
        decodeReturnValue(elseIfAnnotation.value());
        decodeVerifies(elseIfAnnotation.simpleVerifies(), elseIfAnnotation.verifies());
        decodeAssign(elseIfAnnotation.assign());
    }

    void prepareUnMatch() {
        // Makes the condition false and records the resulting flag.
        mCondition.prepareUnMatch();
        mAllConditionTested = mCondition.isAllConditionTested();
    }

    @Override
    void prepare() {
        // Each call moves the condition to its next case; the flag tells ReturnCase whether to run
        // another round.
        mCondition.prepare();
        mAllConditionTested = mCondition.isAllConditionTested();
        if (mVerifyCases.isEmpty()) {
            // The If's VerifyCase objects are shared, not copied, so setting their times to 0
            // changes them for the If as well.
            List<VerifyCase> verifyCases = mIfCase.getVerifyCases();
            if (!verifyCases.isEmpty()) {
                for (VerifyCase verifyCase : verifyCases) {
                    verifyCase.setVerifyTimes(0);
                }
            }
            mVerifyCases.addAll(verifyCases);
        }
        super.prepare();        
    }

    @Override
    public String getCondition() {
        return super.getCondition();
    }
}
