/*
 * Holds an exam as read from JSON: identity, name, description and cover, timing, scores, chances
 * and four nested strategy objects for analysis, answering, paper choice and marking. Jackson
 * fills it through the no-arg constructor and setters, and each strategy is held by reference as
 * its own type. Because Exam implements Serializable, each non-null nested strategy must be
 * serializable too for a filled Exam to serialize; AnalysisStrategy and ExamPaperStrategy declare
 * it.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 考试信息
 *
 */
public class Exam implements Serializable {

    /**
     * Each strategy field stays null when its key is missing. For example,
     * getAnalysisStrategy().getStrategy() throws NullPointerException when the reply has no
     * "analysis_strategy".
     */
    @JsonProperty("analysis_strategy")
    private AnalysisStrategy analysisStrategy;

    @JsonProperty("answer_strategy")
    private AnswerStrategy answerStrategy;

    /**
     * answerTime and chance are primitive longs, so an absent value reads as 0.
     */
    @JsonProperty("answer_time")
    private long answerTime;

    @JsonProperty("chance")
    private long chance;

    @JsonProperty("context_id")
    private String contextId;

    /**
     * cover and coverUrl are mapped from separate keys; neither getter falls back to the other.
     */
    @JsonProperty("cover")
    private String cover;

    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("create_time")
    private String createTime;

    /**
     * create_user and update_user are strings here, unlike the longs in Enroll.
     */
    @JsonProperty("create_user")
    private String createUser;

    @JsonProperty("description")
    private String description;

    /**
     * Kept as a String, not a boolean, so getEnabled returns whatever text the reply sent.
     */
    @JsonProperty("enabled")
    private String enabled;

    /**
     * Start and end times are raw strings; no parsing or ordering check happens here, so an end
     * before the start is accepted.
     */
    @JsonProperty("end_time")
    private String endTime;

    /**
     * The annotation, not the field name, sets the JSON key. examId can be renamed freely, but
     * "id" must match the reply.
     */
    @JsonProperty("id")
    private String examId;

    @JsonProperty("exam_paper_strategy")
    private ExamPaperStrategy examPaperStrategy;

    @JsonProperty("mark_strategy")
    private MarkStrategy markStrategy;

    @JsonProperty("name")
    private String name;

    /**
     * Scores are floats, so fractional values such as 59.5 are kept; passScore and totalScore read
     * 0 when absent.
     */
    @JsonProperty("pass_score")
    private float passScore;

    /**
     * projectId is a String here, though Enroll maps the same key to a long.
     */
    @JsonProperty("project_id")
    private String projectId;

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("total_score")
    private float totalScore;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("update_user")
    private String updateUser;

    public Exam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AnalysisStrategy getAnalysisStrategy() {
        return analysisStrategy;
    }

    public AnswerStrategy getAnswerStrategy() {
        return answerStrategy;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public long getChance() {
        return chance;
    }

    public String getContextId() {
        return contextId;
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

    public String getCreateUser() {
        return createUser;
    }

    public String getDescription() {
        return description;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExamId() {
        return examId;
    }

    public ExamPaperStrategy getExamPaperStrategy() {
        return examPaperStrategy;
    }

    public MarkStrategy getMarkStrategy() {
        return markStrategy;
    }

    public String getName() {
        return name;
    }

    public float getPassScore() {
        return passScore;
    }

    public String getProjectId() {
        return projectId;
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

    public String getUpdateUser() {
        return updateUser;
    }

    public void setAnalysisStrategy(AnalysisStrategy analysisStrategy) {
        this.analysisStrategy = analysisStrategy;
    }

    public void setAnswerStrategy(AnswerStrategy answerStrategy) {
        this.answerStrategy = answerStrategy;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public void setChance(long chance) {
        this.chance = chance;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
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

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExamPaperStrategy(ExamPaperStrategy examPaperStrategy) {
        this.examPaperStrategy = examPaperStrategy;
    }

    public void setMarkStrategy(MarkStrategy markStrategy) {
        this.markStrategy = markStrategy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassScore(float passScore) {
        this.passScore = passScore;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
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

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
