/*
 * Builds a condition from an expression joined by &&, turning each piece into a sub-condition
 * through ConditionFactory and merging two pieces on the same left value into a
 * CombinedAndCondition. prepare makes every sub-condition hold at once. prepareUnMatch is called
 * repeatedly, and each call sets up the next case in which some sub-condition fails. mCount,
 * inherited from BaseMultiCondition, records how far that walk has gone, and mAllConditionTested
 * turns true once it is done.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.ConditionFactory;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AndCondition extends BaseMultiCondition
{
    /**
     * One pattern per case from StringTools.getAllMatchCase, indexed by mCount;
     * StringTools.getCaseDetail turns each into one boolean per sub-condition, where true means
     * that sub-condition is made to hold.
     */
    String[] mAllCase;

    @SuppressWarnings("Duplicates")
    public AndCondition(TestInfo info, String condition, boolean isMatchAllCase)
    {
        mIsMatchAllCase = isMatchAllCase;

        mInfo = info;

        // Splitting on && would leave any || inside a piece, so mixed expressions are rejected up
        // front.
        if (condition.contains("||"))
        {
            throw new UncleTestError("不支持“&&”与“||”混合条件");
        }

        String[] newConditions = condition.split("&&");
        List<BaseCondition> unCombine = new ArrayList<>();

        for (String aCondition : newConditions)
        {
            BaseCondition actualCondition = ConditionFactory.getInstance().getCondition(info, aCondition);

            //同一个左值的多个条件合并为一个组合条件
            for (BaseCondition baseCondition2 : unCombine)
            {
                if (!baseCondition2.getLeftValue().equals(actualCondition.getLeftValue()))
                {
                    continue;
                }

                // A pair already merged cannot take a third condition on the same left value, so
                // that case throws.
                if (baseCondition2 instanceof CombinedAndCondition)
                {
                    throw new UncleTestError("不支持的判断语句：" + condition);
                }

                CombinedAndCondition cc = new CombinedAndCondition(baseCondition2, actualCondition);
                // Removing inside the for-each works only because the loop breaks right after; for
                // "a > 1 && a < 5" both pieces become one CombinedAndCondition, appended at the
                // end of the list.
                unCombine.remove(baseCondition2);
                actualCondition = cc;
                break;
            }

            unCombine.add(actualCondition);
        }

        mConditions.addAll(unCombine);
        // Computed after merging, so a merged pair counts as one sub-condition.
        mAllCase = StringTools.getAllMatchCase(mConditions.size());
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * With three sub-conditions: call one fails condition 0; call two makes 0 hold and fails 1;
     * call three makes 0 and 1 hold and fails 2, and mCount reaches 3, so the walk is marked done.
     */
    private void prepareOrdinal()
    {
        mAllConditionTested = false;
        for (int i = 0; i < mConditions.size(); i++)
        {
            BaseCondition cond = mConditions.get(i);

            if (i == mCount)
            {
                cond.prepareUnMatch();

                break;
            }

            cond.prepare();
        }

        mCount++;

        if (mCount == mConditions.size())
        {
            mAllConditionTested = true;
        }
    }

    /**
     * With four or more sub-conditions the patterns are not walked: a single call makes all of
     * them fail and ends the walk.
     */
    private void prepareUnOrdinal()
    {
        //条件太多，无法遍历
        if (mConditions.size() >= 4)
        {
            System.out.println("        *****判断的条件太多，无法遍历所有可能的case");
            for (int i = 0; i < mConditions.size(); i++)
            {
                BaseCondition cond = mConditions.get(i);
                cond.prepareUnMatch();
            }

            mAllConditionTested = true;
            return;
        }

        // Once mCount sits at the last pattern index, further calls change nothing.
        if (mCount == mAllCase.length - 1)
        {
            return;
        }

        mAllConditionTested = false;
        // Ends as the last sub-condition the pattern makes fail; only that one decides whether
        // mCount advances.
        BaseCondition combine = null;
        boolean[] pattern = StringTools.getCaseDetail(mAllCase[mCount]);
        for (int i = 0; i < mConditions.size(); i++)
        {
            BaseCondition cond = mConditions.get(i);

            if (pattern[i])
            {
                cond.prepare();
            }
            else
            {
                cond.prepareUnMatch();
                combine = cond;
            }
        }

        //由于unMatch的条件中可能包含的是一个组合条件，该条件下的方法还有可能返回多个子条件
        //这时就需要在所有case都遍历完后，才能遍历下一个，否则会出现无限遍历的情况
        if (combine instanceof BaseMultiCondition)
        {
            if (combine.isAllConditionTested())
            {
                mCount++;
            }
        }
        else
        {
            // A plain failing sub-condition, or none at all, finishes its case in one call.
            mCount++;
        }

        //当最后一个也遍历过后, 说明已经遍历完了所有可能的case
        if (mCount == mAllCase.length - 1)
        {
            mAllConditionTested = true;
        }
    }

    /**
     * Each sub-condition is made to hold. The flag stays true only if all of them report done, so
     * a CombinedOrCondition needing a second prepare keeps it false. The super call reaches
     * BaseCondition's empty prepare.
     */
    @Override
    public void prepare()
    {
        mAllConditionTested = true;
        for (BaseCondition condition : mConditions)
        {
            condition.prepare();
            mAllConditionTested = mAllConditionTested && condition.mAllConditionTested;
        }

        super.prepare();
    }

    /**
     * mIsMatchAllCase selects the pattern walk; otherwise one sub-condition fails per call, in
     * list order.
     */
    @Override
    public void prepareUnMatch()
    {
        if (!mIsMatchAllCase)
        {
            prepareOrdinal();
        }
        else
        {
            prepareUnOrdinal();
        }
    }
}
