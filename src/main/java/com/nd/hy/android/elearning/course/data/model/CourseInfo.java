/*
 * Carries one course's details, progress and the user's standing as Jackson reads them from the
 * service's JSON, and as a DBFlow BaseModel it can be written as a row through BaseModel's save
 * and update calls. Unknown JSON keys are skipped, and a missing key leaves its field at the Java
 * default (null, 0, 0f or false); the boxed isAccessed is the one flag that stays null. userId has
 * no key annotation, so callers set it before saving, and CourseInfo_Table names id and user_id as
 * the columns rows are queried by.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A course as the e-course service tells it to a user (kept per course and user).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseInfo extends BaseModel implements Serializable {
    /**
     * The JSON key course_id lands in a field named id, matching the id column that
     * CourseInfo_Table declares.
     */
    @JsonProperty("course_id")
    private String id;

    /**
     * With no key annotation, a fresh parse leaves this null until setUserId runs; a row saved
     * before then has no value to match a user_id query.
     */
    private String userId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("pic_url")
    private String picUrl;

    @JsonProperty("single_resource")
    private boolean singleResource;

    @JsonProperty("description")
    private String description;

    @JsonProperty("summary")
    private String summary;

    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("context_id")
    private String contextId;

    /**
     * Each ModulSetting pairs a page part with its status; the list is null when the key is
     * absent.
     */
    @JsonProperty("module_settings")
    private List<ModulSetting> modulSettings;

    /**
     * passAllPriorCourse below is read from its own key and is not derived from this list here.
     */
    @JsonProperty("prior_courses")
    private List<PriorCourse> priorCourses;

    @JsonProperty("pass_all_prior_course")
    private boolean passAllPriorCourse;

    /**
     * Each period comes twice, as a float and as a _raw string under its own key; the two are
     * parsed independently and nothing here keeps them in step, and periodUnit is a separate
     * string.
     */
    @JsonProperty("effective_period")
    private float effectivePeriod;

    @JsonProperty("effective_period_raw")
    private String effectivePeriodRaw;

    @JsonProperty("total_period")
    private float totalPeriod;

    @JsonProperty("total_period_raw")
    private String totalPeriodRaw;

    @JsonProperty("period_unit")
    private String periodUnit;

    /**
     * periodDisplayType, progressStatus, courseRegistType, statusCode and userRegistStatus are int
     * codes kept as sent; nothing here checks their range.
     */
    @JsonProperty("period_display_type")
    private int periodDisplayType;

    @JsonProperty("progress_status")
    private int progressStatus;

    /**
     * Stored as an int with no clamp to 0 through 100 applied here.
     */
    @JsonProperty("progress_percent")
    private int progressPercent;

    @JsonProperty("course_regist_type")
    private int courseRegistType;

    @JsonProperty("status_code")
    private int statusCode;

    @JsonProperty("user_regist_status")
    private int userRegistStatus;

    /**
     * limitAccessCount and availableAccessCount are separate keys; availableAccessCount is not
     * computed from the limit here.
     */
    @JsonProperty("limit_access_count")
    private int limitAccessCount;

    /**
     * A boxed Boolean, unlike the other flags, so a missing or null is_accessed stays null;
     * unboxing it straight into a boolean then throws NullPointerException.
     */
    @JsonProperty("is_accessed")
    private Boolean isAccessed;

    @JsonProperty("available_access_count")
    private int availableAccessCount;

    @JsonProperty("regist_num")
    private int registNum;

    /**
     * Times stay as the service's strings with no date parsing here, so a malformed value surfaces
     * only where it is later parsed.
     */
    @JsonProperty("course_start_time")
    private String courseStartTime;

    @JsonProperty("regist_start_time")
    private String registStartTime;

    @JsonProperty("share_web_link")
    private String shareWebLink;

    /**
     * sequential and unlockType are read as separate keys, and this class applies neither to any
     * ordering of resources.
     */
    @JsonProperty("sequential")
    private boolean sequential;

    @JsonProperty("unlock_type")
    private int unlockType;

    /**
     * favId and isFav are read independently of each other.
     */
    @JsonProperty("fav_id")
    private String favId;

    @JsonProperty("is_fav")
    private boolean isFav;

    /**
     * finishResourceCount and resourceTotalCount arrive separately; a ratio built from them must
     * guard a zero total, e.g. 3 finished of 10 gives 0.3, but 3 / 0 in int maths throws
     * ArithmeticException.
     */
    @JsonProperty("resource_total_count")
    private int resourceTotalCount;

    @JsonProperty("finish_resource_count")
    private int finishResourceCount;

    @JsonProperty("resource_downloadable")
    private boolean resourceDownloadable;

    /**
     * The per-kind counts from here to vrCount have getters but no setters, so after the parse
     * only Jackson sets them through the annotated fields; nothing here checks that they sum to
     * resourceTotalCount.
     */
    @JsonProperty("video_count")
    private int videoCount;

    @JsonProperty("document_count")
    private int documentCount;

    @JsonProperty("exercise_count")
    private int exerciseCount;

    @JsonProperty("exam_count")
    private int examCount;

    @JsonProperty("url_count")
    private int urlCount;

    @JsonProperty("vr_count")
    private int vrCount;

    @JsonProperty("user_suit")
    private String userSuit;

    /**
     * A float read as sent, 0f when absent; it is not recomputed from appraiseTotalNumber, so a
     * course with 0 appraisals still shows whatever average the service gave.
     */
    @JsonProperty("appraise_avg_star")
    private float appraiseAvgStar;

    @JsonProperty("appraise_total_number")
    private int appraiseTotalNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean getSingleResource() {
        return singleResource;
    }

    public void setSingleResource(boolean singleResource) {
        this.singleResource = singleResource;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public List<ModulSetting> getModulSettings() {
        return modulSettings;
    }

    public void setModulSettings(List<ModulSetting> modulSettings) {
        this.modulSettings = modulSettings;
    }

    public List<PriorCourse> getPriorCourses() {
        return priorCourses;
    }

    public void setPriorCourses(List<PriorCourse> priorCourses) {
        this.priorCourses = priorCourses;
    }

    public boolean getPassAllPriorCourse() {
        return passAllPriorCourse;
    }

    public void setPassAllPriorCourse(boolean passAllPriorCourse) {
        this.passAllPriorCourse = passAllPriorCourse;
    }

    public float getEffectivePeriod() {
        return effectivePeriod;
    }

    public void setEffectivePeriod(float effectivePeriod) {
        this.effectivePeriod = effectivePeriod;
    }

    public String getEffectivePeriodRaw() {
        return effectivePeriodRaw;
    }

    public void setEffectivePeriodRaw(String effectivePeriodRaw) {
        this.effectivePeriodRaw = effectivePeriodRaw;
    }

    public float getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(float totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public String getTotalPeriodRaw() {
        return totalPeriodRaw;
    }

    public void setTotalPeriodRaw(String totalPeriodRaw) {
        this.totalPeriodRaw = totalPeriodRaw;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public int getPeriodDisplayType() {
        return periodDisplayType;
    }

    public void setPeriodDisplayType(int periodDisplayType) {
        this.periodDisplayType = periodDisplayType;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public int getCourseRegistType() {
        return courseRegistType;
    }

    public void setCourseRegistType(int courseRegistType) {
        this.courseRegistType = courseRegistType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getUserRegistStatus() {
        return userRegistStatus;
    }

    public void setUserRegistStatus(int userRegistStatus) {
        this.userRegistStatus = userRegistStatus;
    }

    public int getLimitAccessCount() {
        return limitAccessCount;
    }

    public void setLimitAccessCount(int limitAccessCount) {
        this.limitAccessCount = limitAccessCount;
    }

    public Boolean getIsAccessed() {
        return isAccessed;
    }

    public void setIsAccessed(Boolean isAccessed) {
        this.isAccessed = isAccessed;
    }

    public int getAvailableAccessCount() {
        return availableAccessCount;
    }

    public void setAvailableAccessCount(int availableAccessCount) {
        this.availableAccessCount = availableAccessCount;
    }

    public int getRegistNum() {
        return registNum;
    }

    public void setRegistNum(int registNum) {
        this.registNum = registNum;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getRegistStartTime() {
        return registStartTime;
    }

    public void setRegistStartTime(String registStartTime) {
        this.registStartTime = registStartTime;
    }

    public String getShareWebLink() {
        return shareWebLink;
    }

    public void setShareWebLink(String shareWebLink) {
        this.shareWebLink = shareWebLink;
    }

    public boolean getSequential() {
        return sequential;
    }

    public void setSequential(boolean sequential) {
        this.sequential = sequential;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public void setResourceTotalCount(int resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    public int getFinishResourceCount() {
        return finishResourceCount;
    }

    public void setFinishResourceCount(int finishResourceCount) {
        this.finishResourceCount = finishResourceCount;
    }

    public boolean getResourceDownloadable() {
        return resourceDownloadable;
    }

    public void setResourceDownloadable(boolean resourceDownloadable) {
        this.resourceDownloadable = resourceDownloadable;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public int getUrlCount() {
        return urlCount;
    }

    public int getVrCount() {
        return vrCount;
    }

    /** Who the course suits. */
    public String getUserSuit() {
        return userSuit;
    }

    public float getAppraiseAvgStar() {
        return appraiseAvgStar;
    }

    public int getAppraiseTotalNumber() {
        return appraiseTotalNumber;
    }

    /**
     * A part of the course page and whether it shows (status 1).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ModulSetting implements Serializable {
        /**
         * type is a free string naming the part; by the class rule only status 1 shows it, so any
         * other value, including the 0 a missing key leaves, hides it.
         */
        @JsonProperty("type")
        private String type;

        @JsonProperty("status")
        private int status;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * A course to pass before this one.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PriorCourse implements Serializable {
        /**
         * course_id maps to id as in CourseInfo; with no setter, only Jackson fills it.
         */
        @JsonProperty("course_id")
        private String id;

        @JsonProperty("title")
        private String title;

        public String getId() {
            return id;
        }

        /**
         * Declaring this after getId has no effect on parsing; a missing pass_status reads as
         * false, that is, not passed.
         */
        @JsonProperty("pass_status")
        private boolean passStatus;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean getPassStatus() {
            return passStatus;
        }

        public void setPassStatus(boolean passStatus) {
            this.passStatus = passStatus;
        }
    }
}
