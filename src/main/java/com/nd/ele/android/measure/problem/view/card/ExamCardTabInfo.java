/*
 * Holds a tab's name with its list of answer card sections; both are final, set only in the
 * constructor, and the list reference is kept as given, so changes to the caller's list show
 * through.
 */
package com.nd.ele.android.measure.problem.view.card;

import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.util.List;

/**
 * One tab of the answer card: its name and its sections.
 */
public class ExamCardTabInfo {

    private final String mTabName;
    private final List<AnswerCardInfo> mAnswerCardInfoList;

    public ExamCardTabInfo(String tabName, List<AnswerCardInfo> answerCardInfoList) {
        mTabName = tabName;
        mAnswerCardInfoList = answerCardInfoList;
    }

    public String getTabName() {
        return mTabName;
    }

    public List<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }
}
