/*
 * Stand-in for the maker's e-learning exam data library (not served): the user's part of an exam: its
 * paper (an e-learning paper, or a QTI paper when the paper location is 4), when the user started and when the
 * user must finish.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamData implements Serializable {

    @JsonProperty("paper")
    private Paper mPaper;
    @JsonProperty("qti_paper")
    private QtiPaper mQtiPaper;
    @JsonProperty("paper_location")
    private int mPaperLocation;
    @JsonProperty("start_time")
    private String mStartTime;
    @JsonProperty("finish_time")
    private String mFinishTime;

    public Paper getPaper() {
        return mPaper;
    }

    public QtiPaper getQtiPaper() {
        return mQtiPaper;
    }

    public int getPaperLocation() {
        return mPaperLocation;
    }

    public String getFinishTime() {
        return mFinishTime;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public void setFinishTime(String finishTime) {
        mFinishTime = finishTime;
    }
}
