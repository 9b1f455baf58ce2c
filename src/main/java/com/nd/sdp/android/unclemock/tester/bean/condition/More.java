/*
 * Models "left > right". prepare gives the left side the right value moved by +1 through
 * Tools.changeValue for the left's return type. prepareUnMatch gives it the right value itself, so
 * with a right value of 10 the left gets 10 and 10 > 10 fails. Each method swaps the operator text
 * between mMatchOp and "<=".
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

public class More extends BaseCondition
{
    public More(TestInfo info, String left, String value)
    {
        mUnMatchOp = "<=";
        decode(info, left, value);
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    boolean isMatch(Object value)
    {
        if (value == null)
        {
            return false;
        }

        // Null never matches; otherwise both sides are compared after conversion by
        // StringTools.castValue.
        return StringTools.castValue(value) > StringTools.castValue(mRightValue.getReturnValue());
    }

    @Override
    public void prepare()
    {
        mWantedValue = mRightValue.getReturnValue();

        Class clazz = mLeftValue.getReturnValueType();
        mWantedValue = Tools.changeValue(clazz, mWantedValue, 1);

        mCondition = mCondition.replace(mUnMatchOp, mMatchOp);

        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    public void prepareUnMatch()
    {
        mWantedValue = mRightValue.getReturnValue();

        mCondition = mCondition.replace(mMatchOp, mUnMatchOp);
        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }
}
