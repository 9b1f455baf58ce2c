/*
 * Describes the current user's own ranking entry: uid, rank and its text, rank icon and colour,
 * avatar, title, reward flag, reward icon map and status, and float position. Each field except
 * miStyleType is mapped from a snake_case JSON key. uid has a getter but no setter, so it comes
 * only from the JSON.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RankingUserInfo {
    @JsonProperty("uid")
    private String uid;

    @JsonProperty("is_rank")
    private boolean isRank;

    /**
     * Kept as a string like RankingItemData's rank, while float_rank below is an int.
     */
    @JsonProperty("rank")
    private String rank;

    @JsonProperty("desc")
    private String desc;

    @JsonProperty("rank_icon")
    private String rankIcon;

    @JsonProperty("rank_color")
    private String rankColor;

    @JsonProperty("user_icon")
    private String userIcon;

    @JsonProperty("title")
    private String title;

    /**
     * The setter for this flag is setReward, and the one for isFloat is setFloat.
     */
    @JsonProperty("is_reward")
    private boolean isReward;

    @JsonProperty("is_float")
    private boolean isFloat;

    /**
     * Stays 0 when "float_rank" is absent, the same as an explicit 0.
     */
    @JsonProperty("float_rank")
    private int floatRank;

    @JsonProperty("reward_icon_map")
    private RankingRewardIconMap rewardIconMap;

    /**
     * Stays 0 when "reward_status" is absent.
     */
    @JsonProperty("reward_status")
    private int rewardStatus;

    /**
     * Has no JSON key; it is written only by setStyleType and read by getStyleType.
     */
    private int miStyleType;

    public String getUid() {
        return uid;
    }

    public boolean isRank() {
        return isRank;
    }

    public String getRank() {
        return rank;
    }

    public String getDesc() {
        return desc;
    }

    public String getRankIcon() {
        return rankIcon;
    }

    public String getRankColor() {return rankColor;}

    public String getUserIcon() {
        return userIcon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReward() {
        return isReward;
    }

    public boolean isFloat() {
        return isFloat;
    }

    public int getFloatRank() {
        return floatRank;
    }

    public RankingRewardIconMap getRewardIconMap() {
        return rewardIconMap;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public int getStyleType() {
        return miStyleType;
    }

    public void setIsRank(boolean value) {
        isRank = value;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRankIcon(String rankIcon) {
        this.rankIcon = rankIcon;
    }

    public void setRankColor(String rankColor) {
        this.rankColor = rankColor;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFloat(boolean aFloat) {
        isFloat = aFloat;
    }

    public void setFloatRank(int floatRank) {
        this.floatRank = floatRank;
    }

    public void setRewardIconMap(RankingRewardIconMap rewardIconMap) {
        this.rewardIconMap = rewardIconMap;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public void setStyleType(int miStyleType) {
        this.miStyleType = miStyleType;
    }
}
