/*
 * Models "left != right". prepare gives the left side a value different from the right one, typed
 * from the right value's from class. prepareUnMatch gives it the right value itself and writes "="
 * into the text.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

public class NotEqual extends BaseCondition
{
    public NotEqual(TestInfo info, String left, String value)
    {
        mUnMatchOp = "=";
        decode(info, left, value);
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    boolean isMatch(Object value)
    {
        return !StringTools.isEqual(value, mRightValue.getReturnValue());
    }

    @Override
    public void prepare()
    {
        Object exceptValue = mRightValue.getReturnValue();

        //条件中已含"!="时不需要再替换
        if (!mCondition.contains("!="))
        {
            // Replacing "=" in "a == b" would hit both characters and double the operator, so "=="
            // is replaced as a whole first.
            if (mCondition.contains("=="))
            {
                mCondition = mCondition.replace("==", mMatchOp);
            }
            else
            {
                mCondition = mCondition.replace(mUnMatchOp, mMatchOp);
            }
        }

        Class clazz = mRightValue.getFromClass();
        mWantedValue = Tools.getDifferentValue(clazz, exceptValue);

        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    public void prepareUnMatch()
    {
        // Left now equals right, so the != comparison fails.
        mWantedValue = mRightValue.getReturnValue();

        mCondition = mCondition.replace(mMatchOp, mUnMatchOp);
        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }
}
