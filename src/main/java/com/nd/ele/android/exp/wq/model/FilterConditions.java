/*
 * Carries the choices made on the filter panel as one Serializable value: the mastery state, the
 * starred-only flag, the chosen question-type and wrong-reason tags, and the chosen sort
 * parameters. Each value is set in the constructor or a setter and is read back unchanged.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用来存储筛选器面板的各种筛选条件
 */

public class FilterConditions implements Serializable {

    /**
     * This is a boxed Boolean, so it can be null as well as true or false. Unboxing the result of
     * getMastered or getMarkKey without a null check throws NullPointerException.
     */
    private Boolean isMastered;
    private Boolean isMarkKey;
    /**
     * The lists are kept by reference, so later changes to the caller's list show up here.
     * Serializing this object also requires every TagStat and SortParam inside the lists to be
     * serializable.
     */
    private ArrayList<TagStat> selectedQuestionTypeTags;
    private ArrayList<TagStat> selectedWrongReasonTags;
    private ArrayList<SortParam> selectedSortParam;


    public FilterConditions(Boolean isMastered, Boolean isMarkKey, ArrayList<TagStat>
            selectedQuestionTypeTags, ArrayList<TagStat> selectedWrongReasonTags,
            ArrayList<SortParam> selectedSortParam) {
        this.isMastered = isMastered;
        this.isMarkKey = isMarkKey;
        this.selectedQuestionTypeTags = selectedQuestionTypeTags;
        this.selectedWrongReasonTags = selectedWrongReasonTags;
        this.selectedSortParam = selectedSortParam;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean getMarkKey() {
        return isMarkKey;
    }

    public Boolean getMastered() {
        return isMastered;
    }

    public ArrayList<TagStat> getSelectedQuestionTypeTags() {
        return selectedQuestionTypeTags;
    }

    public ArrayList<SortParam> getSelectedSortParam() {
        return selectedSortParam;
    }

    public ArrayList<TagStat> getSelectedWrongReasonTags() {
        return selectedWrongReasonTags;
    }

    public void setMarkKey(Boolean markKey) {
        isMarkKey = markKey;
    }

    public void setMastered(Boolean mastered) {
        isMastered = mastered;
    }

    public void setSelectedQuestionTypeTags(ArrayList<TagStat> selectedQuestionTypeTags) {
        this.selectedQuestionTypeTags = selectedQuestionTypeTags;
    }

    public void setSelectedSortParam(ArrayList<SortParam> selectedSortParam) {
        this.selectedSortParam = selectedSortParam;
    }

    public void setSelectedWrongReasonTags(ArrayList<TagStat> selectedWrongReasonTags) {
        this.selectedWrongReasonTags = selectedWrongReasonTags;
    }
}
