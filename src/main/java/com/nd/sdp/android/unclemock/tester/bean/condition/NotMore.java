/*
 * Models a "not more than" condition (left <= right) for generated tests. The constructor records
 * ">" as the operator text of the failing form and then parses the condition through the inherited
 * decode. Each prepare call picks a wanted value for the left side, hands it to that side and
 * rewrites the operator in the stored condition text; isMatch checks an actual value.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 不大于
 *
 */
public class NotMore extends BaseCondition {

    public NotMore(TestInfo testInfo, String p, String condition) {
        mUnMatchOp = ">";
        decode(testInfo, p, condition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * not more判断：p<= c
     * @param p 判断值
     */
    @Override
    boolean isMatch(Object p) {
        // A null value never satisfies the condition.
        if (p == null) {
            return false;
        }
        // Both sides go through StringTools.castValue and are compared as numbers, so a value
        // equal to the bound still matches.
        return StringTools.castValue(p) <= StringTools.castValue(mRightValue.getReturnValue());
    }

    @Override
    public void prepare() {
        // The matching case uses the bound itself, the edge where <= just holds.
        mWantedValue = mRightValue.getReturnValue();
        mCondition = mCondition.replace(mUnMatchOp, mMatchOp);
        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    public void prepareUnMatch() {
        // The bound is shifted by +1, typed by the left value's return type, so the left side
        // lands above it and <= fails.
        mWantedValue = Tools.changeValue(mLeftValue.getReturnValueType(), mRightValue.getReturnValue(), 1);
        mCondition = mCondition.replace(mMatchOp, mUnMatchOp);
        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }
}
