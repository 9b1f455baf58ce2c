/*
 * Models "left == right", or a bare boolean expression compared with true when no right text is
 * given. The right value is resolved once, in the constructor. prepare gives the left side that
 * value, and prepareUnMatch gives it a different one from Tools.getDifferentValue; each swaps the
 * operator text to match.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.ValueOfUnknown;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

public class Equal extends BaseCondition
{
    public Equal(TestInfo info, String left, String value)
    {
        mUnMatchOp = "!=";

        mInfo = info;
        mLeftValue = BaseValueOf.decode(left, info);

        Class retClass = mLeftValue.getReturnValueType();

        // Without a right side the left side must return boolean, otherwise construction throws.
        if (value != null)
        {
            mRightValue = BaseValueOf.decode(value, info);
            if (mRightValue instanceof ValueOfUnknown)
            {
                ((ValueOfUnknown) mRightValue).setFromClass(retClass);
            }
        }
        else
        {
            if ((retClass != boolean.class) && (retClass != Boolean.class))
            {
                throw new UncleTestError("%s的返回值不是布尔型", left);
            }

            // The literal true is typed from the left side's boolean class.
            mRightValue = new ValueOfUnknown("true");
            ((ValueOfUnknown) mRightValue).setFromClass(retClass);
        }

        mRightValue.prepareReturn(info);
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    boolean isMatch(Object value)
    {
        // Compared through StringTools.isEqual against the resolved right value.
        return StringTools.isEqual(value, mRightValue.getReturnValue());
    }

    @Override
    public void prepare()
    {
        mWantedValue = mRightValue.getReturnValue();

        // Restores the match operator if an earlier prepareUnMatch put "!=" into the text.
        mCondition = mCondition.replace(mUnMatchOp, mMatchOp);

        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    public void prepareUnMatch()
    {
        // This acts only while mWantedValue is unset or the same reference the right value returns,
        // as set by prepare. Otherwise it returns without any change.
        if (mWantedValue != null && mWantedValue != mRightValue.getReturnValue())
        {
            return;
        }

        Object exceptValue = mRightValue.getReturnValue();
        mCondition = mCondition.replace(mMatchOp, mUnMatchOp);
        Class clazz = mLeftValue.getReturnValueType();
        // A value of the left side's return type that differs from the right value; it becomes
        // what the left side is prepared with.
        mWantedValue = Tools.getDifferentValue(clazz, exceptValue);

        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }
}
