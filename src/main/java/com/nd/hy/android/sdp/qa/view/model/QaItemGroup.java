package com.nd.hy.android.sdp.qa.view.model;

/**
 * Header of a group of questions: the month and how many questions it holds.
 */
public class QaItemGroup {

    private String date;

    private int cnt;

    public String getDate() {
        return date;
    }

    public int getCnt() {
        return cnt;
    }
}
