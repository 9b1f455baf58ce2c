package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * When an answering session must be submitted and how long it may last, for the title bar's
 * count-down.
 */
public class StartAnswerInfo implements Serializable {

    /** Server time in milliseconds by which the paper is submitted. */
    private long submitTime;

    /** The allowed answer time in milliseconds; below 0 means no limit. */
    private long answerTime;

    private int firstResponsePosition;

    public StartAnswerInfo(long submitTime, long answerTime) {
        this.submitTime = submitTime;
        this.answerTime = answerTime;
    }

    public StartAnswerInfo(long submitTime, long answerTime, int firstResponsePosition) {
        this(submitTime, answerTime);
        this.firstResponsePosition = firstResponsePosition;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public int getFirstResponsePosition() {
        return firstResponsePosition;
    }

    public void setFirstResponsePosition(int firstResponsePosition) {
        this.firstResponsePosition = firstResponsePosition;
    }
}
