/*
 * Base of the annotation-driven test cases: it holds the shared TestInfo, the last call result, an
 * optional assign expectation and the verify sub-cases. Subclasses decode their annotation once,
 * then run rounds of prepare, invoke and check in that order. check ends by resetting the test
 * info, so each round starts fresh.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfAssign;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class TestCase<T> {
    TestInfo mTestInfo;
    Object mActualValue;
    ValueOfAssign mAssign;
    List<VerifyCase> mVerifyCases = new ArrayList<>();
    /**
     * Nesting level: getBlank indents log lines by it, and full verify sub-cases are placed one
     * level deeper.
     */
    private int mDepth = 0;

    public TestCase(TestInfo testInfo) {
        this.mTestInfo = testInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each full Verify annotation becomes its own sub-case, decoded at once.
     */
    void addSubCase(Verify[] verifyArray) {
        if (verifyArray.length > 0) {
            for (Verify verify : verifyArray) {
                VerifyCase verifyCase = new VerifyCase(mTestInfo);
                verifyCase.decode(verify);
                verifyCase.setDepth(mDepth + 1);
                mVerifyCases.add(verifyCase);
            }
        }
    }

    /**
     * Runs every verify, then the assign expectation, then resets the test info; the reset comes
     * last because the checks read its state.
     */
    void check() {
        for (VerifyCase verifyCase : mVerifyCases) {
            verifyCase.check();
        }
        if (mAssign != null) {
            mAssign.assertVerify(mTestInfo);
        }
        mTestInfo.reset();
    }

    public abstract void decode(T annotation);

    void decodeAssign(String assignString) {
        if (!MockUtils.isEmpty(assignString)) {
            mAssign = new ValueOfAssign(assignString, mTestInfo);
        }
    }

    /**
     * A non-empty simple string takes precedence and the full Verify array is then ignored; simple
     * cases keep their default depth.
     */
    void decodeVerifies(String simpleVerifies, Verify[] verifyArray) {
        if (MockUtils.isEmpty(simpleVerifies)) {
            addSubCase(verifyArray);
        } else {
            List<String> verifyModels = StringTools.splitString(simpleVerifies, ",");
            for (String verify : verifyModels) {
                VerifyCase verifyCase = new VerifyCase(mTestInfo);
                verifyCase.decodeSimple(verify);
                mVerifyCases.add(verifyCase);
            }
        }
    }

    public abstract void doTest();

    /**
     * Two spaces per level; depth 2 gives four spaces.
     */
    String getBlank() {
        String blank = "";
        for (int i = 0; i < mDepth; i++) {
            blank += "  ";
        }
        return blank;
    }

    void invoke() {
        // Clears recorded invocations so verifies see only calls made by this invoke.
        mTestInfo.clearInvocationList();
        mActualValue = mTestInfo.invoke();
    }

    void prepare() {
        for (VerifyCase verifyCase : mVerifyCases) {
            verifyCase.prepare();
        }
        if (mAssign != null) {
            mAssign.prepareReturn(mTestInfo);
        }
    }

    void setDepth(int depth) {
        mDepth = depth;
    }

    public void setTestInfo(TestInfo testInfo) {
        mTestInfo = testInfo;
    }
}
