/*
 * Models one search result entry as Jackson reads it from JSON, mapping snake_case keys to fields
 * through @JsonProperty. Most numeric fields are boxed Integers, so a missing key leaves them null
 * rather than 0; callers that unbox them into int must check for null first or they get a
 * NullPointerException. studyHour is a primitive double and reads 0.0 when absent. examStatus
 * starts at 0, so it is non-null unless the payload sets it to null. The accessors copy values
 * straight through.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EleSearchItem {


    /**
     * 名称
     */
    @JsonProperty("name")
    private String name;
    /**
     * The id is a String while projectId and orgId are Integers, so the two kinds of id cannot be
     * compared directly.
     */
    @JsonProperty("id")
    private String id;
    /**
     * 图片logo
     */
    @JsonProperty("cover")
    private String cover;
    /**
     * 参与人数
     */
    @JsonProperty("user_count")
    private Integer userCount;
    /**
     * 描述
     */
    @JsonProperty("description")
    private String description;
    /**
     * Kept apart from cover; neither falls back to the other when it is empty.
     */
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("effective_resource_count")
    private Integer effectiveResourceCount;
    @JsonProperty("end_time")
    private String endTime;
    /**
     * A free-form string type, unlike subType, which is an Integer code.
     */
    @JsonProperty("custom_type")
    private String customType;
    /**
     * A primitive double, so 1.5 hours keeps its fraction and a missing key gives 0.0.
     */
    @JsonProperty("study_hour")
    private double studyHour;
    @JsonProperty("project_id")
    private Integer projectId;
    @JsonProperty("begin_time")
    private String beginTime;
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("course_count")
    private Integer courseCount;
    @JsonProperty("org_id")
    private Integer orgId;
    @JsonProperty("sub_type")
    private Integer subType;
    @JsonProperty("exam_count")
    private Integer examCount;
    //搜索专用 考试状态码
    @JsonProperty("exam_status")
    private Integer examStatus = 0;

    /**
     * Returns null when "org_id" was absent, so unboxing without a check throws a
     * NullPointerException.
     */
    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    /**
     * Returns null when "project_id" was absent.
     */
    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(Integer courseCount) {
        this.courseCount = courseCount;
    }

    public String getName() {
        return name;

    }

    public Integer getExamCount(){
        // Returns null when "exam_count" was absent.
        return examCount;
    }

    public void setExamCount(Integer examCount){
        this.examCount =  examCount;
    }
    

    public void setName(String name) {
        this.name = name;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;

    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Integer getSubType() {
        return subType;
    }

    /**
     * Stores the value under subType, which is read from the "sub_type" key.
     */
    public void setSubType(Integer sub_type) {
        this.subType = sub_type;
    }

    public String getCustomType(){
        return customType;
    }
    public void setCustomType(String customType){
        this.customType = customType;
    }

    public Integer getEffectiveResourceCount() {
        return effectiveResourceCount;
    }

    public void setEffectiveResourceCount(Integer effectiveResourceCount) {
        this.effectiveResourceCount = effectiveResourceCount;
    }

    /**
     * Returns 0.0 when the key was absent, which cannot be told apart from a real zero.
     */
    public double getStudyHour() {
        return studyHour;
    }

    public void setStudyHour(double studyHour) {
        this.studyHour = studyHour;
    }

    public Integer getExamStatus() {
        // Returns 0 when "exam_status" was missing from the payload, because of the field's
        // initial value.
        return examStatus;
    }

    public void setExamStatus(Integer examStatus) {
        this.examStatus = examStatus;
    }
}
