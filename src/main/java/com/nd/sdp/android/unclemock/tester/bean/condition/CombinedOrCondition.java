/*
 * Joins two conditions on the same left value with ||. prepare takes two calls: call one makes the
 * first branch hold, and call two makes the second hold and marks the pair done. prepareUnMatch
 * fails both in one call and throws when the value that fails the first branch would still satisfy
 * the second.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.imapp.fix.Hack;

public class CombinedOrCondition extends BaseMultiCondition
{
    private BaseCondition mOne;
    private BaseCondition mAnother;

    public CombinedOrCondition(BaseCondition baseCondition1, BaseCondition baseCondition2)
    {
        mOne = baseCondition1;
        mAnother = baseCondition2;

        // Set here so getWantedValueString can use it before any prepare call.
        mLeftValue = mOne.getLeftValue();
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
        mAllConditionTested = false;
        if (mCount == 0)
        {
            prepareSome(mOne, true);
        }
        else
        {
            prepareSome(mAnother, true);
            mAllConditionTested = true;
        }
    }

    @Override
    public void prepareUnMatch()
    {
        mAllConditionTested = true;

        mOne.prepareUnMatch();
        mAnother.prepareUnMatch();

        mWantedValue = mAnother.mWantedValue;
        // Both branches must fail together, so their failing texts are joined with &&.
        mCondition = mOne.getCondition() + " && " + mAnother.getCondition();

        if (mAnother.isMatch(mOne.mWantedValue))
        {
            throw new UncleTestError("无法满足的条件：" + mCondition);
        }
    }
}
