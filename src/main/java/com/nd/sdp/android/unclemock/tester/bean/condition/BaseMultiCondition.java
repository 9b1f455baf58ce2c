/*
 * Base type for conditions built from several sub-conditions. It holds the list, the mCount
 * progress counter that subclasses advance, and the match-all-case flag. getCondition renders one
 * indented line per sub-condition, and prepareSome lets the two-branch combined conditions prepare
 * one branch per call.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiCondition extends BaseCondition
{
    List<BaseCondition> mConditions = new ArrayList<>();
    int mCount = 0;
    boolean mIsMatchAllCase;

    public BaseMultiCondition()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getCondition(boolean... isIgnoreMock)
    {
        StringBuilder sb = new StringBuilder();
        // In ordinal mode, once some calls have run, only the first mCount lines are printed:
        // after the second call of three, conditions 0 and 1.
        if (mIsMatchAllCase || mCount <= 0)
        {
            for (BaseCondition condition : mConditions)
            {
                sb.append("\n          ").append(condition.getCondition(isIgnoreMock));
            }
        }
        else
        {
            for (int i = 0; i < mConditions.size(); i++)
            {
                if (i >= mCount)
                {
                    break;
                }
                sb.append("\n          ").append(mConditions.get(i).getCondition(isIgnoreMock));
            }
        }

        return sb.toString();
    }

    /**
     * Copies the branch's text and wanted value up to this object so getConditionCommon shows
     * them, then advances mCount.
     */
    void prepareSome(BaseCondition condition, boolean isMatch)
    {
        if (isMatch)
        {
            condition.prepare();
        }
        else
        {
            condition.prepareUnMatch();
        }

        mCondition = condition.mCondition;
        mWantedValue = condition.mWantedValue;

        mCount++;
    }
}
