/*
 * Models "left instanceof ClassName". The class is looked up through TestInfo, and construction
 * throws with instructions to add it to @PrepareForTest when it cannot be found. prepare gives the
 * left side a random instance of that class. prepareUnMatch gives it a random instance of the left
 * side's from class and prefixes the text with "!".
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMockException;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tester.bean.valueOf.BaseValueOf;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.imapp.fix.Hack;

public class InstanceOf extends BaseCondition
{
    private final Class mClass;

    public InstanceOf(TestInfo info, String left, String className)
    {
        mInfo = info;
        mLeftValue = BaseValueOf.decode(left, info);
        mClass = info.getClassByName(className);
        if (mClass == null)
        {
            Class originClass = MockUtils.getTestOriginClass();
            throw new UncleMockException("\n\n请在" + originClass.getSimpleName() + "类声明处添加以下注解\n"
                    + "@PrepareForTest({" + className + ".class})\n"
                    + "如果已有PrepareForTest注解，请在注解体里添加" + className + ".class");
        }
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    boolean isMatch(Object value)
    {
        // A null value never matches, as with Java's instanceof.
        return value != null && mClass.isAssignableFrom(value.getClass());
    }

    @Override
    public void prepare()
    {
        mWantedValue = ClassTools.getRandomValue(mClass, false);
        // Drops every "!" in the text, undoing the prefix that prepareUnMatch adds.
        mCondition = mCondition.replace("!", "");
        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }

    @Override
    public void prepareUnMatch()
    {
        mWantedValue = ClassTools.getRandomValue(mLeftValue.getFromClass(), false);
        mCondition = "!" + mCondition;
        mLeftValue.prepareForCondition(mInfo, mWantedValue);
    }
}
