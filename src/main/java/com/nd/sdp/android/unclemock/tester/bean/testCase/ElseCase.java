/*
 * Test unit for an else branch. It reuses the condition of the preceding ElseIf when one is given,
 * otherwise that of the If, and prepare makes that condition fail. When it has no verifies of its
 * own, it takes over its predecessor's verify cases with an expected call count of zero.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * else测试单元
 *
 */
public class ElseCase extends ConditionalCase<Else> {
    private IfCase mIfCase;
    private ElseIfCase mElseIf;

    public ElseCase(TestInfo methodInfo, IfCase ifCase, ElseIfCase elseIfCase) {
        super(methodInfo);
        // Only one of the two fields is set, with the ElseIf preferred; decode and prepare choose
        // their source by which one is non-null.
        if(elseIfCase != null){
            mElseIf = elseIfCase;
        }else{
            mIfCase = ifCase;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doTest() {
        //NULL
    }

    @Override
    public void decode(final Else elseAnnotation) {
        if (mElseIf != null) {
            mCondition = mElseIf.mCondition;
        } else{
            mCondition = mIfCase.mCondition;
        }
        mException = elseAnnotation.exception();
        decodeReturnValue(elseAnnotation.value());
        decodeVerifies(elseAnnotation.simpleVerifies(), elseAnnotation.verifies());
        decodeAssign(elseAnnotation.assign());
    }

    @Override
    void prepare() {
        // Makes every part of the borrowed condition false, so the else path is the one taken.
        mCondition.prepareUnMatch();
        mAllConditionTested = mCondition.isAllConditionTested();
        // The borrowed VerifyCase objects are the predecessor's own, so setting their times to 0
        // also changes them in the predecessor's list.
        if (mVerifyCases.isEmpty()) {
            List<VerifyCase> verifyCases = null;
            if(mIfCase!=null){
                verifyCases = mIfCase.getVerifyCases();
            }else{
                verifyCases = mElseIf.getVerifyCases();
            }

            if (!verifyCases.isEmpty()) {
                for (VerifyCase verifyCase : verifyCases) {
                    verifyCase.setVerifyTimes(0);
                }
            }
            mVerifyCases.addAll(verifyCases);
        }
        super.prepare();
    }
}
