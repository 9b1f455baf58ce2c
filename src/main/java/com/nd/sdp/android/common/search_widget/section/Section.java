package com.nd.sdp.android.common.search_widget.section;

/** A block of rows of the search result list. */
public abstract class Section {
    private boolean showFooter = true;

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }
}
