/*
 * Adds optional if/else-if/else parsing for top-level cases; subclasses run one test round per
 * conditional branch, tracking the active branch in mConditionalCase.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

public abstract class TopCase<T> extends TestCase<T> {

    ConditionalCase mConditionalCase;
    IfCase mIfCase;
    ElseIfCase mElseIfCase;
    ElseCase mElseCase;

    public TopCase(TestInfo testInfo) {
        super(testInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The sentinel string marks an unset condition. Else-if and else are read only when an if is
     * set. The else case is built when its value is set or its simple verifies are non-empty; it
     * receives the if and else-if cases, the latter possibly null.
     */
    void decodeIfElse(If anIf, ElseIf anElseIf, Else anElse) {
        if (!anIf.condition().equals("UNCLE_MOCK_INVALID")) {
            mIfCase = new IfCase(mTestInfo);
            mIfCase.decode(anIf);
            mElseIfCase = null;
            if (!anElseIf.condition().equals("UNCLE_MOCK_INVALID")) {
                mElseIfCase = new ElseIfCase(mTestInfo, mIfCase);
                mElseIfCase.decode(anElseIf);
            }
            if (!anElse.value().equals("UNCLE_MOCK_INVALID") || !MockUtils.isEmpty(anElse.simpleVerifies())) {
                mElseCase = new ElseCase(mTestInfo, mIfCase, mElseIfCase);
                mElseCase.decode(anElse);
            }
        }
    }
}
