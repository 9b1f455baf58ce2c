/*
 * Serializable section of an answer card, made of a title and a list of quiz indexes.
 * AnswerCardAdapter shows it as one header followed by one cell per index. The add methods create
 * the list on first use, while getQuizIndexes returns null if nothing was ever added or set.
 * setQuizIndexes keeps the given list reference.
 */
package com.nd.ele.android.exp.core.extra.card;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡片信息
 * Title
 * quizIndexes
 */
public class AnswerCardInfo implements Serializable {
    //描述如：单项选择题:(每小题2分，共10分)
    private String mTitle;
    //下标
    private List<Integer> mQuizIndexes;

    public AnswerCardInfo() {

    }

    public void addAllQuizIndexes(List<Integer> quizIndexs) {
        if (this.mQuizIndexes == null) {
            this.mQuizIndexes = new ArrayList();
        }
        this.mQuizIndexes.addAll(quizIndexs);
    }

    public void addQuizIndexes(int quizIndex) {
        if (this.mQuizIndexes == null) {
            this.mQuizIndexes = new ArrayList();
        }
        this.mQuizIndexes.add(Integer.valueOf(quizIndex));
    }

    public List<Integer> getQuizIndexes() {
        return this.mQuizIndexes;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public void setQuizIndexes(List<Integer> quizIndexes) {
        this.mQuizIndexes = quizIndexes;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
