/*
 * Base of the If, ElseIf and Else test units: it holds the parsed condition, the expected return
 * value or values, and the expected exception class. decodeCondition turns the condition text into
 * an AndCondition or an OrCondition. Subclasses refresh mAllConditionTested in their prepare
 * methods, and ReturnCase reads it through allCaseTested to decide whether to run another round.
 */
package com.nd.sdp.android.unclemock.tester.bean.testCase;

import com.nd.sdp.android.unclemock.annotations.NONE;
import com.nd.sdp.android.unclemock.tester.bean.condition.AndCondition;
import com.nd.sdp.android.unclemock.tester.bean.condition.BaseCondition;
import com.nd.sdp.android.unclemock.tester.bean.condition.OrCondition;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件测试单元
 *
 */
public abstract class ConditionalCase<T> extends TestCase<T> {
    protected BaseCondition mCondition;
    // 单一返回值情况
    protected BaseValueOf mReturnValue;
    // 多返回值情况
    protected ArrayList<BaseValueOf> mReturnValues;
    protected boolean mAllConditionTested;
    /**
     * NONE.class means no exception is expected; getException maps it to null.
     */
    Class mException;

    public ConditionalCase(TestInfo methodInfo) {
        super(methodInfo);
        mReturnValues = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    boolean allCaseTested() {
        return mAllConditionTested;
    }

    void decodeCondition(String strCondition, boolean isAllMatchCase) {
        // Text without "||" becomes an AndCondition, even a single comparison; any "||" gives an
        // OrCondition, which itself rejects "&&".
        if (!strCondition.contains("||")) {
            mCondition = new AndCondition(mTestInfo, strCondition, isAllMatchCase);
        } else {
            mCondition = new OrCondition(mTestInfo, strCondition, isAllMatchCase);
        }
    }

    void decodeReturnValue(String strReturnValues) {
        List<String> returnValueList = StringTools.splitString(strReturnValues, ",");
        // With several comma-separated parts only mReturnValues is filled and mReturnValue stays
        // null, which ReturnCase reports as a missing return value.
        if (returnValueList.size() > 1) { // 多个返回值情况
            for (String returnValue : returnValueList) {
                BaseValueOf valueOf = BaseValueOf.decode(returnValue, mTestInfo);
                mReturnValues.add(valueOf);
            }
        } else {
            mReturnValue = BaseValueOf.decode(strReturnValues, mTestInfo);
            // A null decode result leaves both the single value and the list empty.
            if (mReturnValue != null) {
                // An unknown value takes the method's return type as its source class.
                if (mReturnValue instanceof ValueOfUnknown) {
                    ((ValueOfUnknown)mReturnValue).setFromClass(mTestInfo.getReturnType());
                }
                mReturnValues.add(mReturnValue);
            }
        }
    }

    public String getCondition() {
        return mCondition.getCondition(true);
    }

    public Class getException() {
        // Returning null here makes ReturnCase.checkException take the normal, non-exception path.
        if (mException == NONE.class) {
            return null;
        }
        return mException;
    }

    public BaseValueOf getReturnValue() {
        return mReturnValue;
    }

    public ArrayList<BaseValueOf> getReturnValues() {
        return mReturnValues;
    }

    List<VerifyCase> getVerifyCases() {
        return mVerifyCases;
    }
}
