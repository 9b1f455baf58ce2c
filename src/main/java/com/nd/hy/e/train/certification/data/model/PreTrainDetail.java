package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class PreTrainDetail implements Serializable {

    @JsonProperty("title")
    private String title;

    /**
     * The JSON key "pre_sort_number" differs from the field name preSortNum; the getter and setter
     * follow the field, not the key.
     */
    @JsonProperty("pre_sort_number")
    private int preSortNum;

    @JsonProperty("cover")
    private String cover;

    @JsonProperty("cover_url")
    private String coverUrl;

    /**
     * Times are kept as the raw strings from the JSON and are not parsed or checked in this class.
     */
    @JsonProperty("sort_time")
    private String sortTime;

    @JsonProperty("sort_number")
    private int sortNumber;

    @JsonProperty("id")
    private String id;

    @JsonProperty("attention")
    private String attention;

    @JsonProperty("project_id")
    private int projectId;

    @JsonProperty("enabled_time")
    private String enabledTime;

    @JsonProperty("disabled_time")
    private String disabledTime;

    /**
     * The annotation fixes the key to "is_top". The accessors isTop() and setTop() would otherwise
     * lead Jackson to use the property name "top".
     */
    @JsonProperty("is_top")
    private boolean isTop;   //对培训进行置顶

    @JsonProperty("enabled")
    private boolean enabled;   //对培训是否可见

    @JsonProperty("description")
    private String description;

    /**
     * This stays null when "train_tags" is missing, so callers must check it before iterating.
     */
    @JsonProperty("train_tags")
    private List<String> trainTags;

    @JsonProperty("period_display_type")
    private int periodDisplayType;

    @JsonProperty("unlock_criteria")
    private int unlockCriteria;

    /**
     * The branch never runs because Boolean.FALSE unboxes to false. It only makes this constructor
     * refer to Hack, so that import must stay.
     */
    public PreTrainDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Gets attention.
     *
     * @return the attention
     */
    public String getAttention() {
        return attention;
    }

    /**
     * Gets cover.
     *
     * @return the cover
     */
    public String getCover() {
        return cover;
    }

    /**
     * Gets cover url.
     *
     * @return the cover url
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Gets description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets disabled time.
     *
     * @return the disabled time
     */
    public String getDisabledTime() {
        return disabledTime;
    }

    /**
     * Gets enabled time.
     *
     * @return the enabled time
     */
    public String getEnabledTime() {
        return enabledTime;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Gets period display type.
     *
     * @return the period display type
     */
    public int getPeriodDisplayType() {
        return periodDisplayType;
    }

    /**
     * Gets pre sort num.
     *
     * @return the pre sort num
     */
    public int getPreSortNum() {
        return preSortNum;
    }

    /**
     * Gets project id.
     *
     * @return the project id
     */
    public int getProjectId() {
        return projectId;
    }

    /**
     * Gets sort number.
     *
     * @return the sort number
     */
    public int getSortNumber() {
        return sortNumber;
    }

    /**
     * Gets sort time.
     *
     * @return the sort time
     */
    public String getSortTime() {
        return sortTime;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets train tags.
     *
     * @return the train tags
     */
    public List<String> getTrainTags() {
        // This returns the stored list itself, so changes the caller makes to it also change this
        // object.
        return trainTags;
    }

    /**
     * Gets unlock criteria.
     *
     * @return the unlock criteria
     */
    public int getUnlockCriteria() {
        return unlockCriteria;
    }

    /**
     * Is enabled boolean.
     *
     * @return the boolean
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Is top boolean.
     *
     * @return the boolean
     */
    public boolean isTop() {
        return isTop;
    }

    /**
     * Sets attention.
     *
     * @param attention the attention
     */
    public void setAttention(final String attention) {
        this.attention = attention;
    }

    /**
     * Sets cover.
     *
     * @param cover the cover
     */
    public void setCover(final String cover) {
        this.cover = cover;
    }

    /**
     * Sets cover url.
     *
     * @param coverUrl the cover url
     */
    public void setCoverUrl(final String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Sets description.
     *
     * @param description the description
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Sets disabled time.
     *
     * @param disabledTime the disabled time
     */
    public void setDisabledTime(final String disabledTime) {
        this.disabledTime = disabledTime;
    }

    /**
     * Sets enabled.
     *
     * @param enabled the enabled
     */
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets enabled time.
     *
     * @param enabledTime the enabled time
     */
    public void setEnabledTime(final String enabledTime) {
        this.enabledTime = enabledTime;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * Sets period display type.
     *
     * @param periodDisplayType the period display type
     */
    public void setPeriodDisplayType(final int periodDisplayType) {
        this.periodDisplayType = periodDisplayType;
    }

    /**
     * Sets pre sort num.
     *
     * @param preSortNum the pre sort num
     */
    public void setPreSortNum(final int preSortNum) {
        this.preSortNum = preSortNum;
    }

    /**
     * Sets project id.
     *
     * @param projectId the project id
     */
    public void setProjectId(final int projectId) {
        this.projectId = projectId;
    }

    /**
     * Sets sort number.
     *
     * @param sortNumber the sort number
     */
    public void setSortNumber(final int sortNumber) {
        this.sortNumber = sortNumber;
    }

    /**
     * Sets sort time.
     *
     * @param sortTime the sort time
     */
    public void setSortTime(final String sortTime) {
        this.sortTime = sortTime;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Sets top.
     *
     * @param top the top
     */
    public void setTop(final boolean top) {
        isTop = top;
    }

    /**
     * Sets train tags.
     *
     * @param trainTags the train tags
     */
    public void setTrainTags(final List<String> trainTags) {
        // This stores the caller's list reference as given, including null.
        this.trainTags = trainTags;
    }

    /**
     * Sets unlock criteria.
     *
     * @param unlockCriteria the unlock criteria
     */
    public void setUnlockCriteria(final int unlockCriteria) {
        this.unlockCriteria = unlockCriteria;
    }
}
