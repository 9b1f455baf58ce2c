/*
 * Splits a "||" condition into single conditions built by ConditionFactory and merges two that
 * share a left value into a CombinedOrCondition. Each prepare call then sets up one case and
 * advances mCount until mAllConditionTested is set. In ordinal mode a case makes one condition
 * true and every earlier one false. In the other mode the cases are the combinations from
 * StringTools.getAllMatchCase. prepareUnMatch makes the whole condition false in a single pass.
 */
package com.nd.sdp.android.unclemock.tester.bean.condition;

import com.nd.sdp.android.unclemock.tester.ConditionFactory;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.bean.testInfo.TestInfo;
import com.nd.sdp.android.unclemock.tools.StringTools;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 或条件
 *
 */
public class OrCondition extends BaseMultiCondition{
    /**
     * Holds one entry per combination for the condition count; prepareUnOrdinal reads entry mCount
     * through getCaseDetail, where a true flag makes that condition fail.
     */
    String[] mAllCase;

    public OrCondition(TestInfo testInfo, String condition, boolean isUnOrdinal) {
        this.mIsMatchAllCase = isUnOrdinal;
        mInfo = testInfo;
        //split
        if (condition.contains("&&")) {
            // Mixing "&&" with "||" is rejected.
            throw new UncleTestError("不支持“&&”与“||”混合条件");
        }
        String[] singleConditions = condition.split("\\|\\|");
        List<BaseCondition> conditionList = new ArrayList<>();
        for (String singleCondition : singleConditions) {
            BaseCondition tmpCondition = ConditionFactory.getInstance().getCondition(testInfo, singleCondition);
            for (BaseCondition oldCondition : conditionList) {
                // 同一左值的条件合并为一个组合条件
                if (oldCondition.getLeftValue().equals(tmpCondition.getLeftValue())){
                    // Only two conditions may share a left value: a third one on an entry that is
                    // already combined is an error.
                    if (oldCondition instanceof CombinedOrCondition) {
                        throw new UncleTestError("不支持的判断语句："+condition);
                    }
                    CombinedOrCondition combinedOrCondition = new CombinedOrCondition(oldCondition, tmpCondition);
                    // The old entry is removed and the merged one is appended at the end, so the
                    // order of mConditions can differ from the source text; the break right after
                    // stops the loop over the changed list.
                    conditionList.remove(oldCondition);
                    tmpCondition = combinedOrCondition;
                    break;
                }
            }
            conditionList.add(tmpCondition);
        }
        mConditions.addAll(conditionList);

        //生成全排列
        mAllCase = StringTools.getAllMatchCase(mConditions.size());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * With conditions A, B and C: call 1 (mCount 0) makes A match; call 2 makes A fail and B
     * match; call 3 makes A and B fail and C match, after which mCount is 3 and the flag is set.
     * Conditions after index mCount are not prepared in that round.
     */
    private void prepareOrdinal() {
        mAllConditionTested = false;
        for (int i = 0; i < mConditions.size(); i++) {
            BaseCondition condition = mConditions.get(i);
            if (i == mCount) {
                condition.prepare();
                break;
            }
            condition.prepareUnMatch();
        }
        mCount++;
        if (mCount == mConditions.size()) {
            mAllConditionTested = true;
        }
    }

    private void prepareUnOrdinal() {
        /*
            超过3个条件，排列组合个数就为2*2*2*2 = 16,先平坦处理
            TODO，如果判断条件太多需要优化
         */
        if (mConditions.size() < 4) {
            mAllConditionTested = false;
            boolean[] detail = StringTools.getCaseDetail(mAllCase[mCount]);
            // 最后一个被设置为满足的条件
            BaseCondition lastCondition = null;
            for (int i = 0; i < mConditions.size(); i++) {
                BaseCondition condition = mConditions.get(i);
                if (detail[i]) {
                    condition.prepareUnMatch();
                } else {
                    condition.prepare();
                    lastCondition = condition;
                }
            }

            // When the last condition made to match is itself a multi-condition, mCount stays put
            // until that condition has gone through all its own cases, so the same combination
            // repeats.
            if (lastCondition instanceof BaseMultiCondition) {
                if (lastCondition.isAllConditionTested()){
                    mCount++;
                }
            } else {
                mCount++;
            }

            // Testing ends once mCount reaches the last index, so this method never prepares the
            // last entry of mAllCase.
            if (mCount == mAllCase.length - 1) {
                mAllConditionTested = true;
            }
        } else {
            // With four or more conditions one round makes every condition match, and the round
            // counts as complete.
            System.out.println("        *****判断的条件太多，无法遍历所有可能的case");
            for (int i = 0; i < mConditions.size(); i++) {
                BaseCondition condition = mConditions.get(i);
                condition.prepare();
            }
            mAllConditionTested = true;
        }
    }

    @Override
    public void prepare() {
        if (!mIsMatchAllCase) {
            prepareOrdinal();
        } else {
            prepareUnOrdinal();
        }
        super.prepare();
    }

    @Override
    public void prepareUnMatch() {
        // Every sub-condition is made false, which makes the whole "||" false.
        for (BaseCondition condition: mConditions) {
            condition.prepareUnMatch();
        }
        mAllConditionTested = true;
    }

}
