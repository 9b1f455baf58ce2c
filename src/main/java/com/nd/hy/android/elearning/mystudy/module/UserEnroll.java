/*
 * JSON bean for a user's 用户-项目报名 record, filled by Jackson from snake_case keys and holding a
 * nested UserEnrollForm under user_enroll_form. Numeric keys such as project_id, status,
 * create_user and update_user bind to primitive ints, while ids, times and unit_id stay strings.
 * The nested ListConverter stores a List<UserEnroll> in one DBFlow String column through
 * ConvertUtils, the same way Registration's converter does.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * <p>
 * 用戶-项目报名
 * </p>
 */
public class UserEnroll {

    /**
     * 备注
     */
    @JsonProperty("comment")
    private String comment;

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
     * 订单 ID
     */
    @JsonProperty("order_id")
    private String orderId;

    /**
     * 项目 ID
     */
    @JsonProperty("project_id")
    private int projectId;

    /**
     * 状态
     */
    @JsonProperty("status")
    private int status;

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
     * 用户报名表
     */
    @JsonProperty("user_enroll_form")
    private UserEnrollForm userEnrollForm;

    /**
     * 用户 ID
     */
    @JsonProperty("user_id")
    private String userId;

    /**
     * The no-argument constructor lets Jackson create an instance before setting fields.
     */
    public UserEnroll() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * createUser and updateUser are ints, while userId is a String, so the creating or updating
     * user's value is not typed the same way as userId.
     */
    public int getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * project_id binds to an int, so the JSON value must be a number Jackson can read as an int; a
     * missing key gives 0.
     */
    public int getProjectId() {
        return projectId;
    }

    /**
     * A missing status key leaves 0.
     */
    public int getStatus() {
        return status;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    /**
     * Returns null when the JSON has no user_enroll_form object.
     */
    public UserEnrollForm getUserEnrollForm() {
        return userEnrollForm;
    }

    public String getUserId() {
        return userId;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public void setUserEnrollForm(UserEnrollForm userEnrollForm) {
        this.userEnrollForm = userEnrollForm;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores a List<UserEnroll> in one String column by delegating to ConvertUtils in both
     * directions, so encode and decode must use the same format.
     */
    public static class ListConverter extends TypeConverter<String, List<UserEnroll>> {
        {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
        @Override
        public String getDBValue(List<UserEnroll> model) {
            // The nested UserEnrollForm of each entry is encoded along with its parent.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<UserEnroll> getModelValue(String data) {
            // UserEnroll.class tells ConvertUtils which element type to build when reading the
            // text back.
            return ConvertUtils.getModelListValue(data, UserEnroll.class);
        }
    }
}
