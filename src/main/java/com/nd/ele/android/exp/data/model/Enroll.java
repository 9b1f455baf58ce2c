/*
 * Holds enrollment settings read from JSON: creation and update metadata, start and end times,
 * several type codes, a numeric limit, and link and attention text for a project and unit. With
 * only getters, Jackson fills the private fields directly through their @JsonProperty annotations.
 * Nothing in this class changes an instance after reading.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Enroll
 */
public class Enroll {

    @JsonProperty("create_time")
    private String createTime;

    /**
     * create_user and update_user are longs here, unlike the strings in Exam, so a reply with
     * non-numeric text for them fails to map.
     */
    @JsonProperty("create_user")
    private long createUser;

    @JsonProperty("enroll_access_link")
    private String enrollAccessLink;

    @JsonProperty("enroll_attention")
    private String enrollAttention;

    @JsonProperty("enroll_audit_type")
    private long enrollAuditType;

    @JsonProperty("enroll_end_time")
    private String enrollEndTime;

    @JsonProperty("enroll_form_type")
    private int enrollFormType;

    /**
     * Primitive longs and ints default to 0 when the reply omits them, so a missing value and an
     * explicit 0 look the same.
     */
    @JsonProperty("enroll_num_limit")
    private long enrollNumLimit;

    @JsonProperty("enroll_start_time")
    private String enrollStartTime;

    @JsonProperty("enroll_time_limit_type")
    private int enrollTimeLimitType;

    @JsonProperty("enroll_type")
    private int enrollType;

    @JsonProperty("project_id")
    private long projectId;

    @JsonProperty("unit_id")
    private String unitId;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("update_user")
    private long updateUser;

    public Enroll() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getEnrollAccessLink() {
        return enrollAccessLink;
    }

    public String getEnrollAttention() {
        return enrollAttention;
    }

    public long getEnrollAuditType() {
        return enrollAuditType;
    }

    public String getEnrollEndTime() {
        return enrollEndTime;
    }

    public int getEnrollFormType() {
        return enrollFormType;
    }

    public long getEnrollNumLimit() {
        return enrollNumLimit;
    }

    public String getEnrollStartTime() {
        return enrollStartTime;
    }

    public int getEnrollTimeLimitType() {
        return enrollTimeLimitType;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }
}
