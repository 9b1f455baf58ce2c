/*
 * Stand-in for the maker's e-learning learning-card library (not served): one unit a learner
 * studies (course, exam, train, ...), as a card shows it, with its extra JSON and click commands.
 */
package com.nd.sdp.android.learning.card.model;

import java.util.ArrayList;
import java.util.List;

public class LearningUnit {

    private String unitId;
    private String unitType;
    private String title;
    private String cover;
    private int progress;
    private String beginTime;
    private String endTime;
    private String hadPeriod;
    private int status;
    private String description;
    private String customType;
    private final List<String> extra = new ArrayList<>();
    private final List<String> cmd = new ArrayList<>();
    private ILearningExtra extraData;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getProgress() {
        return progress;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHadPeriod() {
        return hadPeriod;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getCustomType() {
        return customType;
    }

    /** The extra JSON strings, in the order they were added. */
    public List<String> getExtra() {
        return extra;
    }

    /** The click commands, in the order they were added. */
    public List<String> getCmd() {
        return cmd;
    }

    /** The parsed extra that a card's binder keeps on the unit. */
    public ILearningExtra getExtraData() {
        return extraData;
    }

    public void setExtraData(ILearningExtra extraData) {
        this.extraData = extraData;
    }

    public static class Builder {
        private final LearningUnit mUnit = new LearningUnit();

        public Builder setUnitId(String unitId) {
            mUnit.unitId = unitId;
            return this;
        }

        public Builder setUnitType(String unitType) {
            mUnit.unitType = unitType;
            return this;
        }

        public Builder setTitle(String title) {
            mUnit.title = title;
            return this;
        }

        public Builder setCover(String cover) {
            mUnit.cover = cover;
            return this;
        }

        public Builder setProgress(int progress) {
            mUnit.progress = progress;
            return this;
        }

        public Builder setBeginTime(String beginTime) {
            mUnit.beginTime = beginTime;
            return this;
        }

        public Builder setEndTime(String endTime) {
            mUnit.endTime = endTime;
            return this;
        }

        public Builder setHadPeriod(String hadPeriod) {
            mUnit.hadPeriod = hadPeriod;
            return this;
        }

        public Builder setStatus(int status) {
            mUnit.status = status;
            return this;
        }

        public Builder setDescription(String description) {
            mUnit.description = description;
            return this;
        }

        public Builder setCustomType(String customType) {
            mUnit.customType = customType;
            return this;
        }

        public Builder addExtra(String extraJson) {
            mUnit.extra.add(extraJson);
            return this;
        }

        public Builder addCmd(String cmd) {
            mUnit.cmd.add(cmd);
            return this;
        }

        public LearningUnit createLearningUnit() {
            return mUnit;
        }
    }
}
