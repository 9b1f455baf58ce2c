/*
 * Collects the options the filter panel offers, with one list for each section: mastery tags,
 * question types, wrong-reason tags and sort tags. The constructor leaves every list null, so a
 * reader must check each getter's result before iterating over it.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 所有选项的集合
 */

public class FilterTags {
    /**
     * The setters keep each list by reference as passed, without copying it, and nothing here
     * fills a list on its own.
     */
    private List<MasteredTag> masteredTags;
    private List<TagStat> questionTypes;
    private List<TagStat> wrongReasonTags;
    private List<SortTag> sortTags;

    public FilterTags() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<MasteredTag> getMasteredTags() {
        return masteredTags;
    }

    public List<TagStat> getQuestionTypes() {
        return questionTypes;
    }

    public List<SortTag> getSortTags() {
        return sortTags;
    }

    public List<TagStat> getWrongReasonTags() {
        return wrongReasonTags;
    }

    public void setMasteredTags(List<MasteredTag> masteredTags) {
        this.masteredTags = masteredTags;
    }

    public void setQuestionTypes(List<TagStat> questionTypes) {
        this.questionTypes = questionTypes;
    }

    public void setSortTags(List<SortTag> sortTags) {
        this.sortTags = sortTags;
    }

    public void setWrongReasonTags(List<TagStat> wrongReasonTags) {
        this.wrongReasonTags = wrongReasonTags;
    }
}
