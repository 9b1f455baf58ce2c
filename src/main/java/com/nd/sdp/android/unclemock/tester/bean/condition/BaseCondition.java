/*
 * Base type for a single comparison inside a tested condition. It holds the left and right value
 * expressions decoded by BaseValueOf, the condition text, and the value chosen for the left side.
 * Subclasses override prepare and prepareUnMatch to make the comparison hold or fail by passing a
 * value to the left side's prepareForCondition, and override isMatch to test a candidate value.
 * getCondition renders the text for output.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseCondition
{
    BaseValueOf mLeftValue;
    BaseValueOf mRightValue;

    /**
     * Operator text that subclasses swap inside mCondition; mMatchOp comes from setMatchOp and
     * mUnMatchOp from each subclass constructor.
     */
    String mMatchOp;
    String mUnMatchOp;
    String mCondition;
    Object mWantedValue;
    /**
     * Starts true, so a condition that never changes it counts as finished after one call.
     */
    boolean mAllConditionTested = true;
    TestInfo mInfo;

    public BaseCondition()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * When the right value is a ValueOfUnknown it is given the left side's return type; it is then
     * resolved with prepareReturn so that prepare can read it.
     */
    void decode(TestInfo info, String left, String value)
    {
        mInfo = info;
        mLeftValue = BaseValueOf.decode(left, info);

        Class retClass = mLeftValue.getReturnValueType();

        mRightValue = BaseValueOf.decode(value, info);
        if (mRightValue instanceof ValueOfUnknown)
        {
            ((ValueOfUnknown) mRightValue).setFromClass(retClass);
        }

        mRightValue.prepareReturn(info);
    }

    /**
     * Returns false unless overridden; the combined conditions call it on their parts.
     */
    boolean isMatch(Object value)
    {
        return false;
    }

    boolean isUnMatch(Object value)
    {
        return false;
    }

    public void prepare()
    {
    }

    public void prepareUnMatch()
    {
    }

    public String getCondition(boolean... isIgnoreMock)
    {
        return getConditionCommon(isIgnoreMock);
    }

    /**
     * Appends the wanted value only when the first flag is true; with a wanted value of 4 the
     * output is the text followed by "   (<left statement> = 4)".
     */
    String getConditionCommon(boolean[] isIgnoreMock)
    {
        if (isIgnoreMock == null || isIgnoreMock.length <= 0 || !isIgnoreMock[0])
        {
            return mCondition;
        }

        String wantedValueString;
        String left = mCondition;

        //期望值是代理类（类名含$$）时，不输出其值
        if (mWantedValue != null && mWantedValue.getClass().getName().contains("$$"))
        {
            wantedValueString = "";
        }
        else
        {
            wantedValueString = getWantedValueString();
        }
        left += wantedValueString;

        return left;
    }

    String getWantedValueString()
    {
        String wantedValueString;
        // An empty-string wanted value is printed as "" so it stays visible.
        if ("".equals(mWantedValue))
        {
            wantedValueString = "   (" + mLeftValue.getStatement() + " = \"\"" + ")";
        }
        else
        {
            wantedValueString = "   (" + mLeftValue.getStatement() + " = " + mWantedValue + ")";
        }

        return wantedValueString;
    }

    public void setCondition(String condition)
    {
        mCondition = condition;
    }

    public void setMatchOp(String matchOp)
    {
        mMatchOp = matchOp;
    }

    public BaseValueOf getLeftValue()
    {
        return mLeftValue;
    }

    public boolean isAllConditionTested()
    {
        return mAllConditionTested;
    }
}
