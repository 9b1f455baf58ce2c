/*
 * Holds one course of a training as Jackson binds it from JSON. Each private field is filled from
 * the snake_case key named in its @JsonProperty annotation and is read back through a plain
 * getter. The class extends DBFlow's BaseModel and is Serializable. Two derived checks,
 * isExperienceType and isRequire, turn int codes into booleans, and isSelected is a local flag
 * that no annotated key sets.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 培训课程
 */
public class TrainCourse extends BaseModel implements Serializable {

    /**
     * Hours are doubles, so fractional values such as 1.5 are kept exactly as received.
     */
    @JsonProperty("finish_hour")
    private double finishHour;
    @JsonProperty("course_id")
    private String courseId;
    @JsonProperty("progress")
    private int progress;
    @JsonProperty("course_type")
    private int courseType;
    @JsonProperty("finish_resource_count")
    private int finishResourceCount;
    @JsonProperty("hour")
    private double hour;
    @JsonProperty("experience_type")
    private int experienceType;
    @JsonProperty("period_display_type")
    private int periodDisplayType;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("title")
    private String title;
    /**
     * Bound from the JSON key "id", not "course_id". courseId and trainCourseId are two distinct
     * values, so code that needs one must not substitute the other.
     */
    @JsonProperty("id")
    private String trainCourseId;
    @JsonProperty("train_id")
    private String trainId;
    @JsonProperty("resource_total_count")
    private int resourceTotalCount;
    //缩略图地址
    @JsonProperty("front_cover_object_id")
    private String frontCoverObjectId;

    //封面地址
    @JsonProperty("front_cover_url")
    private String frontCoverUrl;

    private boolean isSelected;

    /**
     * Jackson creates instances through this public no-arg constructor before it assigns the
     * annotated fields.
     */
    public TrainCourse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCourseId() {
        return courseId;
    }


    public int getCourseType() {
        return courseType;
    }


    public int getExperienceType() {
        return experienceType;
    }


    public double getFinishHour() {
        return finishHour;
    }


    public int getFinishResourceCount() {
        return finishResourceCount;
    }


    public String getFrontCoverObjectId() {
        return frontCoverObjectId;
    }


    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public double getHour() {
        return hour;
    }


    public int getPeriodDisplayType() {
        return periodDisplayType;
    }


    public int getProgress() {
        return progress;
    }


    public int getResourceTotalCount() {
        return resourceTotalCount;
    }


    public String getSummary() {
        return summary;
    }


    public String getTitle() {
        return title;
    }


    public String getTrainCourseId() {
        return trainCourseId;
    }


    public String getTrainId() {
        return trainId;
    }


    /**
     * True only when experienceType equals 1; 0, 2 or any other code gives false. For example,
     * experience_type 1 gives true and 2 gives false.
     */
    public boolean isExperienceType() {
        return experienceType == 1;
    }

    /**
     * 是否必修课
     */
    public boolean isRequire() {
        // courseType 0 means required, and any other value, such as 1, returns false. Because an
        // int field defaults to 0, a course whose JSON omits "course_type" also reports as
        // required.
        return courseType == 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setExperienceType(int experienceType) {
        this.experienceType = experienceType;
    }

    public void setFinishHour(double finishHour) {
        this.finishHour = finishHour;
    }

    public void setFinishResourceCount(int finishResourceCount) {
        this.finishResourceCount = finishResourceCount;
    }

    public void setFrontCoverObjectId(String frontCoverObjectId) {
        this.frontCoverObjectId = frontCoverObjectId;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public void setHour(double hour) {
        this.hour = hour;
    }

    public void setPeriodDisplayType(int periodDisplayType) {
        this.periodDisplayType = periodDisplayType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setResourceTotalCount(int resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    /**
     * This is the only writer of isSelected in this class, and nothing here resets it, so the flag
     * stays as the caller last set it.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrainCourseId(String trainCourseId) {
        this.trainCourseId = trainCourseId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }
}
