/*
 * Holds one entry of a training list as Jackson binds it from JSON. Each field is filled from the
 * key in its @JsonProperty annotation and returned by a getter. Most getters return their field as
 * stored, but getCourseCount returns resourceTotalCount instead, and isExperienceType turns the
 * experience_type code into a boolean. The class extends DBFlow's BaseModel and is Serializable.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 培训列表项
 */
public class TrainInfoItem extends BaseModel implements Serializable {

    /**
     * Bound from the JSON key "id" but exposed as trainId through getTrainId and setTrainId.
     */
    @JsonProperty("id")
    private String trainId;
    @JsonProperty("project_id")
    private int projectId;
    @JsonProperty("cover")
    private String cover;
    /**
     * Written by Jackson and by setCourseCount, but getCourseCount in this class reads
     * resourceTotalCount rather than this field.
     */
    @JsonProperty("course_count")
    private int courseCount;
    @JsonProperty("course_hour")
    private double courseHour;
    @JsonProperty("exam_count")
    private int examCount;
    /**
     * require_hour and option_hour are separate doubles from course_hour; nothing here adds them
     * up or checks that they match.
     */
    @JsonProperty("require_hour")
    private double requireHour;
    @JsonProperty("option_hour")
    private double optionHour;
    /**
     * Per-kind course counts are taken as received and are not derived from courseCount or
     * resourceTotalCount.
     */
    @JsonProperty("require_course_count")
    private int requireCourseCount;
    @JsonProperty("option_course_count")
    private int optionCourseCount;
    @JsonProperty("experience_type")
    private int experienceType;
    @JsonProperty("period_display_type")
    private int periodDisplayType;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("user_count")
    private int userCount;
    //缩略图地址
    @JsonProperty("cover_url")
    private String coverUrl;
    /**
     * This value backs both getResourceTotalCount and getCourseCount.
     */
    @JsonProperty("resource_total_count")
    private int resourceTotalCount;

    /**
     * Jackson instantiates through this public no-arg constructor before filling the annotated
     * fields.
     */
    public TrainInfoItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Delegates to getResourceTotalCount, so the result follows "resource_total_count". With
     * course_count 5 and resource_total_count 12 in the JSON, this returns 12;
     * setResourceTotalCount changes the result, while setCourseCount does not.
     */
    public int getCourseCount() {
        return getResourceTotalCount();
    }

    public double getCourseHour() {
        return courseHour;
    }


    public String getCover() {
        return cover;
    }


    public String getCoverUrl() {
        return coverUrl;
    }


    public String getDescription() {
        return description;
    }


    public int getExamCount() {
        return examCount;
    }


    public int getExperienceType() {
        return experienceType;
    }


    public int getOptionCourseCount() {
        return optionCourseCount;
    }


    public double getOptionHour() {
        return optionHour;
    }

    public int getPeriodDisplayType() {
        return periodDisplayType;
    }


    public int getProjectId() {
        return projectId;
    }


    public int getRequireCourseCount() {
        return requireCourseCount;
    }


    public double getRequireHour() {
        return requireHour;
    }


    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public String getTitle() {
        return title;
    }

    public String getTrainId() {
        return trainId;
    }


    public int getUserCount() {
        return userCount;
    }

    /**
     * True only for experience_type 1, the same test TrainCourse uses. A value of 0 or 2, or a
     * missing key (int default 0), gives false.
     */
    public boolean isExperienceType() {
        return experienceType == 1;
    }


    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }


    public void setCourseHour(double courseHour) {
        this.courseHour = courseHour;
    }


    public void setCover(String cover) {
        this.cover = cover;
    }


    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }


    public void setExperienceType(int experienceType) {
        this.experienceType = experienceType;
    }


    public void setOptionCourseCount(int optionCourseCount) {
        this.optionCourseCount = optionCourseCount;
    }


    public void setOptionHour(double optionHour) {
        this.optionHour = optionHour;
    }


    public void setPeriodDisplayType(int periodDisplayType) {
        this.periodDisplayType = periodDisplayType;
    }


    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }


    public void setRequireCourseCount(int requireCourseCount) {
        this.requireCourseCount = requireCourseCount;
    }


    public void setRequireHour(double requireHour) {
        this.requireHour = requireHour;
    }


    public void setResourceTotalCount(int resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
