/*
 * Models one channel resource as Jackson maps it from JSON. Each field is bound to a snake_case
 * key through @JsonProperty, and the nested Extra carries extension fields whose meaning depends
 * on the resource kind. Times come through as raw strings with no parsing here. Primitive fields
 * that are missing from the JSON keep their Java defaults: 0 for numbers and false for enabled.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 描述：e度课程 <br>
 */
public class ChannelResourceItem {
    /**
     * Kind of resource as the server labels it; nothing in this class interprets it.
     */
    @JsonProperty("type")
    private String type;
    /**
     * A long, so it holds ids beyond int range; it is 0 when the key is absent.
     */
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("external_id")
    private String externalId;
    /**
     * The JSON key "unit_id" fills the field named resourceId, so search payloads for unit_id when
     * tracing this value.
     */
    @JsonProperty("unit_id")
    private String resourceId;
    @JsonProperty("title")
    private String title;
    /**
     * Protected rather than private, so subclasses and classes in the same package can reach it
     * without the accessor.
     */
    @JsonProperty("cover")
    protected String cover;
    @JsonProperty("description")
    private String description;
    /**
     * Left null when the payload has no "extra" object, so callers must check before reading its
     * counts.
     */
    @JsonProperty("extra")
    private Extra extra;
    /**
     * A primitive boolean, so a missing key reads as false, the same as an explicit false.
     */
    @JsonProperty("enabled")
    private boolean enabled;
    /**
     * This and the other time fields are stored as raw strings in whatever format the server
     * sends; no parsing or time zone handling happens here.
     */
    @JsonProperty("enabled_time")
    private String enabledTime;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    /**
     * An int code whose values are not interpreted in this class; it is 0 when absent.
     */
    @JsonProperty("time_status")
    private int timeStatus;
    @JsonProperty("user_count")
    private int userCount;
    /**
     * Kept separate from cover; both may be filled and neither falls back to the other.
     */
    @JsonProperty("cover_url")
    private String coverUrl;

    /**
     * A non-static inner class, so in code each Extra belongs to an enclosing ChannelResourceItem,
     * and creating one directly needs an outer instance, as in item.new Extra().
     */
    public class Extra {
        //动态扩展字段
        @JsonProperty("node_id")
        private String nodeId;
        /**
         * Course counts are ints and scores are floats. For example, a pass_score of 60.5 keeps
         * its fraction, and a missing key reads as 0.
         */
        @JsonProperty("option_course_count")
        private int optionCourseCount;
        @JsonProperty("total_course_score")
        private float totalCourseScore;
        @JsonProperty("require_course_count")
        private int requireCourseCount;
        @JsonProperty("pass_score")
        private float passScore;
        /**
         * A float, so fractional periods such as 1.5 are kept.
         */
        @JsonProperty("period")
        private float period;
        /**
         * A string, not a number, so it is compared or parsed by the caller.
         */
        @JsonProperty("start_year")
        private String startYear;
        /**
         * The meaning of the status codes is not defined in this class; it is 0 when absent.
         */
        @JsonProperty("status")
        private int status; // 状态值
        // ct 扩展字段
        @JsonProperty("effective_resource_count")
        private int effectiveResourceCount;
        @JsonProperty("exercise_count")
        private int exerciseCount;
        @JsonProperty("exam_count")
        private int examCount;
        @JsonProperty("resource_total_count")
        private int resourceTotalCount;
        /**
         * Unlike the other counts this is a String, so it is null when absent and must be parsed
         * before doing arithmetic.
         */
        @JsonProperty("unit_count")
        private String unitCount;

        /**
         * No-argument constructor for creating an empty Extra before its fields are set.
         */
        public Extra() {
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public int getRequireCourseCount() {
            return requireCourseCount;
        }

        public void setRequireCourseCount(int requireCourseCount) {
            this.requireCourseCount = requireCourseCount;
        }

        public int getOptionCourseCount() {
            return optionCourseCount;
        }

        public void setOptionCourseCount(int optionCourseCount) {
            this.optionCourseCount = optionCourseCount;
        }

        public float getTotalCourseScore() {
            return totalCourseScore;
        }

        public void setTotalCourseScore(float totalCourseScore) {
            this.totalCourseScore = totalCourseScore;
        }

        public float getPassScore() {
            return passScore;
        }

        public void setPassScore(float passScore) {
            this.passScore = passScore;
        }

        public float getPeriod() {
            return period;
        }

        public void setPeriod(float period) {
            this.period = period;
        }

        public String getStartYear() {
            return startYear;
        }

        public void setStartYear(String startYear) {
            this.startYear = startYear;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        // =======================  CT 扩展字段  START =============================

        public int getEffectiveResourceCount() {
            return effectiveResourceCount;
        }

        public void setEffectiveResourceCount(int effectiveResourceCount) {
            this.effectiveResourceCount = effectiveResourceCount;
        }

        public int getExerciseCount() {
            return exerciseCount;
        }

        public void setExerciseCount(int exerciseCount) {
            this.exerciseCount = exerciseCount;
        }

        public int getExamCount() {
            return examCount;
        }

        public void setExamCount(int examCount) {
            this.examCount = examCount;
        }

        public int getResourceTotalCount() {
            return resourceTotalCount;
        }

        public void setResourceTotalCount(int resourceTotalCount) {
            this.resourceTotalCount = resourceTotalCount;
        }

        public String getUnitCount() {
            return unitCount;
        }

        public void setUnitCount(String unitCount) {
            this.unitCount = unitCount;
        }

        // =======================  CT 扩展字段  END============================
    }

    /**
     * Accessors read and write the fields directly, with no validation, trimming or conversion.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getEnabledTime() {
        return enabledTime;
    }

    public void setEnabledTime(String enabledTime) {
        this.enabledTime = enabledTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * Returns null when the JSON had no "extra" object.
     */
    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /**
     * Returns the value read from "unit_id".
     */
    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
