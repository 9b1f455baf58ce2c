/*
 * Plain JSON bean for a 用户报名表 record that Jackson fills from snake_case keys, used as the
 * user_enroll_form value nested inside UserEnroll. Ids, times and unit_id are strings and the user
 * counters are ints. The class holds no logic, and its fields change only through the setters or
 * Jackson.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>
 * 用户报名表实体类
 * </p>
 */
public class UserEnrollForm {

    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    private String createTime;

    /**
     * 创建用户
     */
    @JsonProperty("create_user")
    private int createUser;

    /**
     * 主键ID
     */
    @JsonProperty("id")
    private String id;

    /**
     * 单位 ID
     */
    @JsonProperty("unit_id")
    private String unitId;

    /**
     * 更新时间
     */
    @JsonProperty("update_time")
    private String updateTime;

    /**
     * 更新用户
     */
    @JsonProperty("update_user")
    private int updateUser;

    /**
     * 用户-项目报名 ID
     */
    @JsonProperty("user_enroll_id")
    private String userEnrollId;

    /**
     * 用户 ID
     */
    @JsonProperty("user_id")
    private String userId;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the fields.
     */
    public UserEnrollForm() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * createUser is a primitive int, so a missing create_user key reads as 0.
     */
    public int getCreateUser() {
        return createUser;
    }

    /**
     * id is a String here, like the id of UserEnroll.
     */
    public String getId() {
        return id;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * A missing update_user key also reads as 0.
     */
    public int getUpdateUser() {
        return updateUser;
    }

    /**
     * Stays null when the JSON carries no user_enroll_id.
     */
    public String getUserEnrollId() {
        return userEnrollId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserEnrollId(String userEnrollId) {
        this.userEnrollId = userEnrollId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
