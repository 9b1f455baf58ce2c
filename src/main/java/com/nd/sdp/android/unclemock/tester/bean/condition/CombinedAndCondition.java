/*
 * Joins two conditions on the same left value with && and serves as that pair's left value.
 * prepare makes the first hold and throws if its value does not also satisfy the second.
 * prepareUnMatch takes two calls: call one fails the first branch, and call two fails the second
 * and marks the pair done.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.imapp.fix.Hack;

public class CombinedAndCondition extends BaseMultiCondition
{
    private final BaseCondition mOne;
    private final BaseCondition mAnother;

    public CombinedAndCondition(BaseCondition baseCondition1, BaseCondition baseCondition2)
    {
        mOne = baseCondition1;
        mAnother = baseCondition2;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getCondition(boolean... isIgnoreMock)
    {
        return getConditionCommon(isIgnoreMock);
    }

    @Override
    public BaseValueOf getLeftValue()
    {
        return mOne.getLeftValue();
    }

    @Override
    public void prepare()
    {
        mOne.prepare();
        mCondition = mOne.getCondition(false) + " && " + mAnother.getCondition(false);
        // The second branch is only checked, never prepared, so the left side keeps the first
        // branch's value.
        if (!mAnother.isMatch(mOne.mWantedValue))
        {
            throw new UncleTestError("无法满足的条件：" + mCondition);
        }

        mWantedValue = mOne.mWantedValue;
        // Copied so that base methods reading mLeftValue work on the pair.
        mLeftValue = mOne.getLeftValue();
    }

    @Override
    public void prepareUnMatch()
    {
        mAllConditionTested = false;
        if (mCount == 0)
        {
            prepareSome(mOne, false);
        }
        else
        {
            prepareSome(mAnother, false);
            mAllConditionTested = true;
        }
    }
}
