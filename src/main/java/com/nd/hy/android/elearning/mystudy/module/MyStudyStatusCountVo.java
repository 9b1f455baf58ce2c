/*
 * Holds counts per study status, bound from JSON by Jackson. The class extends DBFlow's BaseModel
 * and implements Serializable. Its require_course_count column is added by
 * Migration_6010_MyStudyStatusCountVo through the generated MyStudyStatusCountVo_Table.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class MyStudyStatusCountVo extends BaseModel implements Serializable {


    /**
     * All counts are primitive ints, so any key missing from the JSON leaves its count at 0 rather
     * than null.
     */
    @JsonProperty("checking_count")
    private int checkingCount;

    /**
     * Has no JSON key annotation, unlike the count fields around it.
     */
    private String did;

    @JsonProperty("enrolling_count")
    private int enrollingCount;

    @JsonProperty("finish_count")
    private int finishCount;

    /**
     * Its column is the one Migration_6010_MyStudyStatusCountVo adds with ALTER TABLE, so rows
     * stored before that migration hold NULL there.
     */
    @JsonProperty("require_course_count")
    private int requireCourseCount;

    @JsonProperty("studying_count")
    private int studyingCount;

    public int getCheckingCount() {
        return checkingCount;
    }

    public String getDid() {
        return did;
    }

    public int getEnrollingCount() {
        return enrollingCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getRequireCourseCount() {
        return requireCourseCount;
    }

    public int getStudyingCount() {
        return studyingCount;
    }

    public void setCheckingCount(int checkingCount) {
        this.checkingCount = checkingCount;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setEnrollingCount(int enrollingCount) {
        this.enrollingCount = enrollingCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setRequireCourseCount(int requireCourseCount) {
        this.requireCourseCount = requireCourseCount;
    }

    public void setStudyingCount(int studyingCount) {
        this.studyingCount = studyingCount;
    }
}
