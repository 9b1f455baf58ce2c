/*
 * Named tab holding the answer card sections shown on one pager page. The dialog uses the name as
 * the page title, and also as the header title when there is only one tab.
 */
package com.nd.ele.android.exp.core.extra.card;

import java.util.List;

/**
 * 答题卡Tab信息
 */
public class AnswerCardTabInfo {
    //Tab名称
    private String tabName;
    //Tab下的ItemInfo List
    private List<AnswerCardInfo> mAnswerCardInfoList;

    public AnswerCardTabInfo() {

    }

    /**
     * Keeps the list reference as given; callers pass an empty list rather than null.
     */
    public AnswerCardTabInfo(String tabName,List<AnswerCardInfo> cardInfos){
        this.tabName = tabName;
        mAnswerCardInfoList = cardInfos;
    }

    public List<AnswerCardInfo> getAnswerCardInfoList(){
        return mAnswerCardInfoList;
    }

    public String getTabName(){
        return tabName;
    }

    public void setAnswerCardInfoList(List<AnswerCardInfo> answerCardInfoList){
        this.mAnswerCardInfoList = answerCardInfoList;
    }

    public void setTabName(String tabName){
        this.tabName = tabName;
    }
}
