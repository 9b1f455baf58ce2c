/*
 * Mirrors a PK definition object from JSON, with a getter and setter for every field, so it can be
 * read from the server or assembled in code. Times arrive as strings and are kept unparsed, scores
 * are floats, organisation and user references are longs, and enabled is the only field held as a
 * wrapper type. Jackson creates it through the no-argument constructor and sets each annotated
 * private field by its JSON key.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PkInfo {
    @JsonProperty("id")
    private String id;
    @JsonProperty("rule_id")
    private String ruleId;
    @JsonProperty("name")
    private String name;
    /**
     * startTime, endTime and answerTime stay as strings exactly as sent; this class never parses
     * them, so callers must convert them before comparing times.
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("answer_time")
    private String answerTime;
    /**
     * chance is a long count read from "chance"; it defaults to 0 when the key is missing, which
     * looks the same as an explicit zero.
     */
    @JsonProperty("chance")
    private long chance;
    /**
     * passScore and totalScore are floats, so a score such as 60.5 out of 100 keeps its fraction;
     * nothing here checks that passScore is at most totalScore.
     */
    @JsonProperty("pass_score")
    private float passScore;
    @JsonProperty("total_score")
    private float totalScore;
    @JsonProperty("exam_id")
    private String examId;
    /**
     * cover and coverUrl are two independent strings; setting one leaves the other unchanged.
     */
    @JsonProperty("cover")
    private String cover;
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("description")
    private String description;
    /**
     * The organisation and visibility fields are plain longs copied from JSON with no checks;
     * absent keys leave them 0.
     */
    @JsonProperty("affiliated_org_root")
    private long affiliatedOrgRoot;
    @JsonProperty("affiliated_org_node")
    private long affiliatedOrgNode;
    @JsonProperty("visible_org_node")
    private long visibleOrgNode;
    @JsonProperty("visible_org_node_type")
    private long visibleOrgNodeType;
    @JsonProperty("visible_config")
    private long visibleConfig;
    /**
     * enabled is a Boolean rather than a boolean, so a missing or null "enabled" key leaves it
     * null instead of false.
     */
    @JsonProperty("enabled")
    private Boolean enabled;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("update_user")
    private long updateUser;

    public PkInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getAffiliatedOrgNode() {
        return affiliatedOrgNode;
    }

    public long getAffiliatedOrgRoot() {
        return affiliatedOrgRoot;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public long getChance() {
        return chance;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the wrapper as stored; using the result directly in an if or assigning it to a
     * boolean throws NullPointerException when enabled is null.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExamId() {
        return examId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPassScore() {
        return passScore;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public long getVisibleConfig() {
        return visibleConfig;
    }

    public long getVisibleOrgNode() {
        return visibleOrgNode;
    }

    public long getVisibleOrgNodeType() {
        return visibleOrgNodeType;
    }

    public void setAffiliatedOrgNode(long affiliatedOrgNode) {
        this.affiliatedOrgNode = affiliatedOrgNode;
    }

    public void setAffiliatedOrgRoot(long affiliatedOrgRoot) {
        this.affiliatedOrgRoot = affiliatedOrgRoot;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setChance(long chance) {
        this.chance = chance;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accepts null, which restores the unset state that getEnabled then reports as null.
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassScore(float passScore) {
        this.passScore = passScore;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public void setVisibleConfig(long visibleConfig) {
        this.visibleConfig = visibleConfig;
    }

    public void setVisibleOrgNode(long visibleOrgNode) {
        this.visibleOrgNode = visibleOrgNode;
    }

    public void setVisibleOrgNodeType(long visibleOrgNodeType) {
        this.visibleOrgNodeType = visibleOrgNodeType;
    }
}
