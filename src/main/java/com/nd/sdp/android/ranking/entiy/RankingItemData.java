/*
 * Models one ranking-list row as Jackson maps it from JSON: user fields, rank, level, decoration
 * icons, honours, row and score types, plus an optional ad payload under "ad_rank". The click
 * target and the style type carry no JsonProperty name. isRank works out top-three status from the
 * rank string alone. Several fields have two getters or setters under different names that read or
 * write the same field, so either name can be used.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.ranking.common.RankingConstants;

public class RankingItemData {
    // 需要跳转的cmp 对于信息流广告就是定义好的id
    private RankingClickCmp mClickCmp;

    // 广告数据
    @JsonProperty("ad_rank")
    private RankingADItemData mRankADItemData;

    private boolean isRank;

    // 标记当前项的显示类型
    private int miStyleType;

    // 信息流里部分的数据
    @JsonProperty("level")
    private String level;
    @JsonProperty("rank")
    private String rank;
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("user_icon")
    private String userIcon;
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("position")
    private String position;
    @JsonProperty("rank_desc")
    private String rankDesc;
    @JsonProperty("group_name")
    private String groupName;
    @JsonProperty("description")
    private String description;
    /**
     * The same array is returned by getDecoIcons and getDecoIconses, not a copy; it stays null
     * when the JSON has no "deco_icons" key.
     */
    @JsonProperty("deco_icons")
    private String[] decoIconses;

    @JsonProperty("score_icon")
    private String scoreIcon;

    /**
     * Stays null when "honors" is absent, so check for null before iterating.
     */
    @JsonProperty("honors")
    private RankingHonors[] rankingHonorses;

    /**
     * getRowType and getMiRowType both return this value, which is 0 when "row_type" is missing.
     */
    @JsonProperty("row_type")
    private int miRowType;
    // 分数对应的类型
    @JsonProperty("score_type")
    private int scoreType;

    /**
     * getAdData returns the same field; it is null when the row has no "ad_rank" object.
     */
    public RankingADItemData getmRankADItemData() {
        return mRankADItemData;
    }

    /**
     * Comparing constant.equals(rank) means a null rank gives false instead of throwing; only the
     * exact strings "1", "2" and "3" give true, so "4", "10" or "01" all return false.
     */
    public boolean isRank() {
        String rank = getRank();
        // 是前三名复用排名榜现有的排名ui 1,2,3
        if (RankingConstants.RANK.FIRST.equals(rank)
                || RankingConstants.RANK.SECOND.equals(rank)
                || RankingConstants.RANK.THIRD.equals(rank)) {
            return true;
        }

        return false;
    }


    public RankingADItemData getAdData() {
        return mRankADItemData;
    }

    public RankingClickCmp getClickCmp() {
        return mClickCmp;
    }

    public String getLevel() {
        return level;
    }

    public String getRank() {
        return rank;
    }

    public String getUid() {
        return uid;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPosition() {
        return position;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String[] getDecoIcons() {
        return decoIconses;
    }

    public String getScoreIcon() {
        return scoreIcon;
    }

    public RankingHonors[] getRankingHonorses() {
        return rankingHonorses;
    }

    public int getRowType() {
        return miRowType;
    }

    /**
     * getStyleType and getMiStyleType read the same field, which is 0 until one of its setters
     * runs.
     */
    public int getStyleType() {
        return miStyleType;
    }

    public int getScoreType() {return scoreType;}

    public int getMiRowType() {
        return miRowType;
    }

    public int getMiStyleType() {
        return miStyleType;
    }

    public String[] getDecoIconses() {
        return decoIconses;
    }


    public void setIsRank(boolean value) {
        isRank = value;
    }

    public void setmRankADItemData(RankingADItemData mRankADItemData) {
        this.mRankADItemData = mRankADItemData;
    }

    public void setClickCmp(RankingClickCmp clickCmp) {
        mClickCmp = clickCmp;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDecoIconses(String[] decoIconses) {
        this.decoIconses = decoIconses;
    }

    public void setScoreIcon(String scoreIcon) {
        this.scoreIcon = scoreIcon;
    }

    public void setRankingHonorses(RankingHonors[] rankingHonorses) {
        this.rankingHonorses = rankingHonorses;
    }

    public void setMiRowType(int miRowType) {
        this.miRowType = miRowType;
    }

    public void setMiStyleType(int miStyleType) {
        this.miStyleType = miStyleType;
    }

    public void setScoreType(int scoreType) {this.scoreType = scoreType;}

    /**
     * setStyleType and setMiStyleType both write miStyleType, so whichever is called last wins.
     */
    public void setStyleType(int styleType) {
        this.miStyleType = styleType;
    }
}
