package com.nd.sdp.android.common.search_widget.sdk.model;

/** A suggestion a portal offers before anything is typed: a text to search, or a page to open. */
public class SuggestItem {
    private String text;
    private String gotoUrl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }
}
