/*
 * Holds the detail of one training as Jackson binds it from JSON: scalar counts, hours and codes,
 * raw time strings, three nested info objects, and a course list that the caller attaches. Each
 * field is filled from the key in its @JsonProperty annotation and read through a matching getter,
 * and setters overwrite fields without checks. Four getters change state when read: those for the
 * registration and study start and end times write "" over a null or empty field, so they never
 * return null. selectedCourses has no annotated key and is set through setSelectedCourses. The
 * class extends DBFlow's BaseModel and is Serializable.
 */
package com.nd.hy.e.train.certification.data.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 培训项目信息
 */
public class TrainInfoIntro extends BaseModel implements Serializable {

    /**
     * Named int codes 0 to 3 for callers to compare against. This class stores its int fields as
     * received and never checks them against these values.
     */
    public static final int NEED_AUDIT = 2;
    public static final int NOT_AUDIT = 1;
    public static final int NOT_REQUIRE = 0;
    public static final int OFF_LINE = 3;
    @JsonProperty("id")
    private String id;
    /**
     * projectId is an int while id above is a String. They come from different keys, "project_id"
     * and "id".
     */
    @JsonProperty("project_id")
    private int projectId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("cover")
    private String cover;
    //缩略图地址
    @JsonProperty("cover_url")
    private String coverUrl;
    /**
     * 培训介绍
     */
    @JsonProperty("description")
    private String description;
    @JsonProperty("course_hour")
    private double courseHour;
    @JsonProperty("exam_count")
    private int examCount;
    @JsonProperty("require_hour")
    private double requireHour;
    @JsonProperty("option_hour")
    private double optionHour;
    @JsonProperty("require_course_count")
    private int requireCourseCount;
    @JsonProperty("option_course_count")
    private int optionCourseCount;
    @JsonProperty("attention")
    private String attention;
    @JsonProperty("regist_attention")
    private String registAttention;
    @JsonProperty("period_display_type")
    private int periodDisplayType;
    /**
     * Nested objects stay null when their keys are absent from the JSON, so callers of
     * getAppraiseStatInfo, getTrainShareInfo and getSourceInfo must check for null.
     */
    @JsonProperty("appraise_stat_info")
    private AppraiseStatInfo appraiseStatInfo;
    @JsonProperty("train_share_info")
    private TrainShareInfo trainShareInfo;
    //选修课选课配置
    @JsonProperty("select_course_config")
    private int selectCourseConfig;
    @JsonProperty("select_course_caption")
    private String selectCourseCaption;
    @JsonProperty("source_info")
    private SourceInfo sourceInfo;
    //学习时间限制类型
    @JsonProperty("study_time_limit_type")
    private int studyTimeLimitType;
    //学习开始时间
    @JsonProperty("study_start_time")
    private String studyStartTime;
    //学习结束时间
    @JsonProperty("study_end_time")
    private String studyEndTime;
    //学习总天数
    @JsonProperty("study_days")
    private int studyDays;
    /**
     * 前台用于标识，培训是否有权被访问。
     */
    @JsonProperty("is_accessed")
    private Boolean isAccessed;
    /**
     * 培训状态
     */
    @JsonProperty("user_train_learn_status")
    private int trainStatus;
    /**
     * 报名类型
     */
    @JsonProperty("regist_type")
    private int registType;
    /**
     * 培训人数
     */
    @JsonProperty("user_count")
    private int userCount;
    /**
     * registNum, registNumLimit and userCount come from three separate keys and are returned as
     * received; no limit check happens here.
     */
    @JsonProperty("regist_num")
    private int registNum;
    @JsonProperty("unlock_criteria")
    private int unlockCriteria;
    /**
     * A primitive boolean, so a missing "enabled" key leaves it false. isAccessed, by contrast, is
     * boxed and keeps null apart from false.
     */
    @JsonProperty("enabled")
    private boolean enabled;
    /**
     * 报名开始时间。
     */
    @JsonProperty("regist_start_time")
    private String registStartTime;
    @JsonProperty("regist_end_time")
    private String registEndTime;
    @JsonProperty("regist_num_limit")
    private int registNumLimit;
    @JsonProperty("visible_config")
    private int visibleConfig;
    //服务端当前时间
    @JsonProperty("server_time")
    private String serverTime;


    /**
     * The demand_* hours are separate keys from course_hour, require_hour and option_hour, and
     * nothing in this class derives one set from the other.
     */
    @JsonProperty("demand_course_hour")
    private double demandCourseHour;
    @JsonProperty("demand_require_hour")
    private double demandRequireHour;
    @JsonProperty("demand_option_hour")
    private double demandOptionHour;

    private List<TrainCourse> selectedCourses;

    /**
     * Jackson instantiates through this public no-arg constructor before filling the annotated
     * fields.
     */
    public TrainInfoIntro() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AppraiseStatInfo getAppraiseStatInfo() {
        return appraiseStatInfo;
    }


    public String getAttention() {
        return attention;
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

    public double getDemandCourseHour() {
        return demandCourseHour;
    }

    public double getDemandOptionHour() {
        return demandOptionHour;
    }

    public double getDemandRequireHour() {
        return demandRequireHour;
    }

    public String getDescription() {
        return description;
    }

    public int getExamCount() {
        return examCount;
    }

    public String getId() {
        return id;
    }


    /**
     * Returns the boxed Boolean as stored, which is null when "is_accessed" was absent. Unboxing
     * it directly, as in if (getIsAccessed()), then throws NullPointerException; a null check or
     * Boolean.TRUE.equals(...) avoids that.
     */
    public Boolean getIsAccessed() {
        return isAccessed;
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


    public String getRegistAttention() {
        return registAttention;
    }


    public String getRegistEndTime() {
        // TextUtils.isEmpty is true for both null and "", so a missing "regist_end_time" reads as
        // "". The field itself is rewritten, so later reads of it see "" instead of null.
        if (TextUtils.isEmpty(registEndTime)){
            registEndTime = "";
        }
        return registEndTime;
    }


    public int getRegistNum() {
        return registNum;
    }

    public int getRegistNumLimit() {
        return registNumLimit;
    }

    public String getRegistStartTime() {
        // Same null-to-"" rewrite as getRegistEndTime. For example, a field left null by
        // deserialization returns "" here and holds "" afterward.
        if (TextUtils.isEmpty(registStartTime)){
            registStartTime = "";
        }
        return registStartTime;
    }


    public int getRegistType() {
        return registType;
    }


    public int getRequireCourseCount() {
        return requireCourseCount;
    }


    public double getRequireHour() {
        return requireHour;
    }


    public String getSelectCourseCaption() {
        return selectCourseCaption;
    }


    public int getSelectCourseConfig() {
        return selectCourseConfig;
    }


    /**
     * Returns the stored reference itself, so changes a caller makes to the list are also seen
     * through this object.
     */
    public List<TrainCourse> getSelectedCourses() {
        return selectedCourses;
    }


    /**
     * Kept as the raw string from "server_time"; this class does no parsing or comparison with the
     * other time strings.
     */
    public String getServerTime() {
        return serverTime;
    }


    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }


    public int getStudyDays() {
        return studyDays;
    }


    public String getStudyEndTime() {
        // The study end time follows the same rule: null or "" comes back as "", so callers test
        // for emptiness rather than null.
        if (TextUtils.isEmpty(studyEndTime) ) {
            studyEndTime = "";
        }
        return studyEndTime;
    }


    public String getStudyStartTime() {
        // The study start time gets the same rewrite. A non-empty value passes through unchanged,
        // including one made only of spaces, since isEmpty checks only for null and zero length.
        if (TextUtils.isEmpty(studyStartTime) ) {
            studyStartTime = "";
        }
        return studyStartTime;
    }


    public int getStudyTimeLimitType() {
        return studyTimeLimitType;
    }


    public String getTitle() {
        return title;
    }


    public TrainShareInfo getTrainShareInfo() {
        return trainShareInfo;
    }


    /**
     * Bound from "user_train_learn_status"; the getter name follows the field, not the key.
     */
    public int getTrainStatus() {
        return trainStatus;
    }


    public int getUnlockCriteria() {
        return unlockCriteria;
    }


    public int getUserCount() {
        return userCount;
    }


    public int getVisibleConfig() {
        return visibleConfig;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setAppraiseStatInfo(AppraiseStatInfo appraiseStatInfo) {
        this.appraiseStatInfo = appraiseStatInfo;
    }

    public void setAttention(String attention) {
        this.attention = attention;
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

    public void setDemandCourseHour(double demandCourseHour) {
        this.demandCourseHour = demandCourseHour;
    }

    public void setDemandOptionHour(double demandOptionHour) {
        this.demandOptionHour = demandOptionHour;
    }

    public void setDemandRequireHour(double demandRequireHour) {
        this.demandRequireHour = demandRequireHour;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accepts null, so getIsAccessed may return null after this call as well.
     */
    public void setIsAccessed(Boolean isAccessed) {
        this.isAccessed = isAccessed;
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

    public void setRegistAttention(String registAttention) {
        this.registAttention = registAttention;
    }

    /**
     * Stores the value as given, including null; the getter turns null into "" only when it is
     * next read.
     */
    public void setRegistEndTime(String registEndTime) {
        this.registEndTime = registEndTime;
    }

    public void setRegistNum(int registNum) {
        this.registNum = registNum;
    }

    public void setRegistNumLimit(int registNumLimit) {
        this.registNumLimit = registNumLimit;
    }

    public void setRegistStartTime(String registStartTime) {
        this.registStartTime = registStartTime;
    }

    public void setRegistType(int registType) {
        this.registType = registType;
    }

    public void setRequireCourseCount(int requireCourseCount) {
        this.requireCourseCount = requireCourseCount;
    }

    public void setRequireHour(double requireHour) {
        this.requireHour = requireHour;
    }

    public void setSelectCourseCaption(String selectCourseCaption) {
        this.selectCourseCaption = selectCourseCaption;
    }

    public void setSelectCourseConfig(int selectCourseConfig) {
        this.selectCourseConfig = selectCourseConfig;
    }

    /**
     * Stores the caller's list reference without copying it, and passing null sets it back to
     * null.
     */
    public void setSelectedCourses(List<TrainCourse> selectedCourses) {
        this.selectedCourses = selectedCourses;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setSourceInfo(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public void setStudyDays(int studyDays) {
        this.studyDays = studyDays;
    }

    public void setStudyEndTime(String studyEndTime) {
        this.studyEndTime = studyEndTime;
    }

    public void setStudyStartTime(String studyStartTime) {
        this.studyStartTime = studyStartTime;
    }

    public void setStudyTimeLimitType(int studyTimeLimitType) {
        this.studyTimeLimitType = studyTimeLimitType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrainShareInfo(TrainShareInfo trainShareInfo) {
        this.trainShareInfo = trainShareInfo;
    }

    public void setTrainStatus(int trainStatus) {
        this.trainStatus = trainStatus;
    }

    public void setUnlockCriteria(int unlockCriteria) {
        this.unlockCriteria = unlockCriteria;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setVisibleConfig(int visibleConfig) {
        this.visibleConfig = visibleConfig;
    }
}
