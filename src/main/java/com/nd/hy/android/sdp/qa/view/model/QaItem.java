package com.nd.hy.android.sdp.qa.view.model;

/**
 * One row of a grouped question list: type 0 carries a QaItemGroup header, type 1 a question.
 */
public class QaItem {

    private int type;

    private Object data;

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
