/*
 * Serializable JSON bean for one 权益 record, filled by Jackson through the @JsonProperty snake_case
 * keys, such as end_time to endTime, and carrying a nested DisplayInfoVo. Times and price stay as
 * the strings the JSON supplies, and nothing is parsed here. The nested ListConverter lets a whole
 * List<Registration> be stored in one DBFlow String column by handing encoding and decoding to
 * ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 权益
 * </p>
 */
public class Registration implements Serializable {

    /**
     * 到期时间
     */
    @JsonProperty("end_time")
    private String endTime;

    /**
     * 权益名称
     */
    @JsonProperty("title")
    private String title;

    /**
     * 权益ID
     */
    @JsonProperty("id")
    private String id;

    /**
     * 权益唯一ID
     */
    @JsonProperty("project_id")
    private String projectId;

    /**
     * Free-form remark text from the comment key.
     */
    @JsonProperty("comment")
    private String comment;

    /**
     * 权益状态
     */
    @JsonProperty("status")
    private int status;

    /**
     * 单位ID
     */
    @JsonProperty("unit_id")
    private String unitId;

    /**
     * 对象类型名称，用来区分类型
     */
    @JsonProperty("custom_type")
    private String customType;

    /**
     * 开始时间
     */
    @JsonProperty("start_time")
    private String startTime;

    /**
     * 显示项配置VO项
     */
    @JsonProperty("display_info_vo")
    private DisplayInfoVo displayInfoVo;
    
    private int activeStatus;
    
    /**
     * 用户ID
     */
    @JsonProperty("user_id")
    private String userId;
    
    /**
     * 封面链接
     */
    @JsonProperty("cover_url")
    private String coverUrl;
    /**
     * Price is kept as a String, so no numeric parsing or rounding happens in this class.
     */
    @JsonProperty("price")
    private String price;
    /**
     * 对象类型
     */
    @JsonProperty("object_type")
    private String objectType;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the annotated
     * fields.
     */
    public Registration() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * Returns 0 until setActiveStatus is called or the mapper fills it.
	 */
	public int getActiveStatus() {
		return activeStatus;
	}

	public String getComment() {

        return comment;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCustomType() {
        return customType;
    }

    public DisplayInfoVo getDisplayInfoVo() {
        return displayInfoVo;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getPrice() {
        return price;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * status is a primitive int, so a missing status key leaves 0, which reads the same as an
     * explicit 0.
     */
    public int getStatus() {
        return status;
    }

    /**
     * gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUserId() {
        return userId;
    }

    public void setActiveStatus(int activeStatus) {
		this.activeStatus = activeStatus;
	}

	public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setDisplayInfoVo(DisplayInfoVo displayInfoVo) {
        this.displayInfoVo = displayInfoVo;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores a List<Registration> in one String column: getDBValue turns the list into text and
     * getModelValue rebuilds it, both through ConvertUtils, so a stored value only reads back if
     * it was written in ConvertUtils' format.
     */
    public static class ListConverter extends TypeConverter<String, List<Registration>> {
        {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
        @Override
        public String getDBValue(List<Registration> model) {
            // The whole list, including each nested DisplayInfoVo, is encoded by
            // ConvertUtils.getDBValue.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<Registration> getModelValue(String data) {
            // Registration.class tells ConvertUtils which element type to build for each list
            // entry.
            return ConvertUtils.getModelListValue(data, Registration.class);
        }
    }
}
