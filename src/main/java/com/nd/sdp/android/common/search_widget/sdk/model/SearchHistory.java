package com.nd.sdp.android.common.search_widget.sdk.model;

/**
 * One searched keyword and when it was searched. Two entries of the same keyword are the same entry; the newer
 * sorts first.
 */
public class SearchHistory implements Comparable<SearchHistory> {
    private String keyword;
    private long time;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int compareTo(SearchHistory another) {
        return Long.compare(another.time, time);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchHistory && (keyword == null ? ((SearchHistory) o).keyword == null
                : keyword.equals(((SearchHistory) o).keyword));
    }

    @Override
    public int hashCode() {
        return keyword == null ? 0 : keyword.hashCode();
    }
}
