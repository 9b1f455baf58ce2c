/*
 * Holds one page of ranking results as Jackson reads it: the row array, a last-page flag, whether
 * to show the current user's own rank, that user's info, the end text, the style type and a click
 * target under "cmps". The end text and the click target have no setters and are filled only
 * through field mapping.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RankingListData {
    @JsonProperty("is_last_page")
    private boolean isLastPage;

    /**
     * Read through getShowMyRank and written through setMyrank.
     */
    @JsonProperty("is_myrank")
    private boolean isMyrank;
    // 排名榜下方一栏的申请信息
    @JsonProperty("user_info")
    private RankingUserInfo userInfo;

    /**
     * Null when the response has no "data" key, so iterate only after a null check; the getter
     * returns the array itself.
     */
    @JsonProperty("data")
    private RankingItemData[] data;

    @JsonProperty("end_text")
    private String mStrEndText;

    /**
     * Defaults to 0 when "style_type" is missing.
     */
    @JsonProperty("style_type")
    private int miStyleType;

    // 位置广播数据
    @JsonProperty("cmps")
    private RankingClickCmp mClickCmp;

    public boolean isLastPage() {
        return isLastPage;
    }

    public boolean getShowMyRank() {
        return isMyrank;
    }

    public RankingUserInfo getUserInfo() {
        return userInfo;
    }

    public RankingItemData[] getData() {
        return data;
    }

    public String getEndText() {
        return mStrEndText;
    }

    public int getStyleType() {
        return miStyleType;
    }

    public RankingClickCmp getClickCmp() {
        return mClickCmp;
    }

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setMyrank(boolean isMyrank) {
        this.isMyrank = isMyrank;
    }

    public void setUserInfo(RankingUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setData(RankingItemData[] data) {
        this.data = data;
    }

    public void setMiStyleType(int miStyleType) {
        this.miStyleType = miStyleType;
    }
}
