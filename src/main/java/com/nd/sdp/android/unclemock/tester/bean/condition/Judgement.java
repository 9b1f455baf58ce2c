/*
 * Models a bare boolean expression, optionally negated with a leading "!"; its left value must
 * return boolean. When a segment calls equals on a receiver that ClassTools does not treat as
 * mockable, the receiver becomes the left value and the equals segment supplies the right value.
 * The left side is then given a value equal to or different from the right one. Otherwise the left
 * expression itself is made to return true or false. prepare makes the whole expression true and
 * prepareUnMatch makes it false.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class Judgement extends BaseCondition
{
    private String mJudgement;
    private boolean mIsNot;

    @SuppressWarnings("Duplicates")
    public Judgement(TestInfo info, String judgement)
    {
        mInfo = info;
        mJudgement = judgement;
        mIsNot = judgement.trim().startsWith("!");

        // Every "!" is removed so that the unnegated expression is decoded.
        mLeftValue = BaseValueOf.decode(mJudgement.replace("!", ""), info);

        Class retClass = mLeftValue.getReturnValueType();
        if ((retClass != boolean.class) && (retClass != Boolean.class))
        {
            throw new UncleTestError("无法识别的判断语句：%s", judgement);
        }

        // For "name.equals(other)" the segments are "name" and "equals(other)".
        List<String> judges = StringTools.splitString(judgement, ".");
        if (judges.size() > 1)
        {
            for (String each : judges)
            {
                if (each.contains("equals("))
                {
                    // Takes the text before the segment, minus its dot: for "!name.equals(x)"
                    // indexOf gives 6, the substring is "!name", and it is decoded as name.
                    String objectString = judgement.substring(0, judgement.indexOf(each) - 1);
                    BaseValueOf value = BaseValueOf.decode(objectString.replace("!", ""), info);
                    // Mockable receivers keep the whole expression as the boolean left value; if
                    // several segments qualify, the last one wins.
                    if (!ClassTools.isMockable(value.getReturnValueType()))
                    {
                        String method = StringTools.getParam(each);
                        mRightValue = BaseValueOf.decode(method, info);
                        mLeftValue = value;
                    }
                }
            }
        }
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    String getWantedValueString()
    {
        // In the equals form the display shows the expression, passed through StringTools.keepNew
        // and negated, instead of the wanted value.
        if (mRightValue != null)
        {
            return "    (!" + StringTools.keepNew(mJudgement) + ")";
        }

        return super.getWantedValueString();
    }

    @Override
    public void prepare()
    {
        // A negated expression needs its inner part false for the whole expression to be true;
        // mWantedValue records that inner boolean.
        boolean expectValue = mIsNot ? false : true;

        if (mRightValue != null)
        {
            mRightValue.prepareReturn(mInfo);
            // In the equals form, the receiver is given the argument's own value so that equals
            // holds, or a different value when the expression is negated.
            Object value = mRightValue.getReturnValue();
            if (mIsNot)
            {
                value = Tools.getDifferentValue(mRightValue.getReturnValueType(), value);
            }
            mLeftValue.prepareForCondition(mInfo, value);
        }
        else
        {
            mLeftValue.prepareForCondition(mInfo, expectValue);
        }

        // The text always reads true here because the whole expression now holds, whichever way
        // the left side was set.
        mCondition = mJudgement + " = true";
        mWantedValue = expectValue;
    }

    @Override
    public void prepareUnMatch()
    {
        boolean expectValue = mIsNot ? true : false;

        if (mRightValue != null)
        {
            // Resolved on every call, unlike Equal, which resolves its right value once in the
            // constructor.
            mRightValue.prepareReturn(mInfo);

            //给leftValue赋一个与equals参数不同的值
            Object originalValue = mRightValue.getReturnValue();
            Class valueClass = mRightValue.getReturnValueType();
            // In the equals form, the receiver gets a value different from the argument so that
            // equals fails, or the argument's own value when the expression is negated.
            if (!mIsNot)
            {
                originalValue = Tools.getDifferentValue(valueClass, originalValue);
            }

            mLeftValue.prepareForCondition(mInfo, originalValue);
        }
        else
        {
            mLeftValue.prepareForCondition(mInfo, expectValue);
        }

        mWantedValue = expectValue;
        mCondition = mJudgement + " = false";
    }
}
