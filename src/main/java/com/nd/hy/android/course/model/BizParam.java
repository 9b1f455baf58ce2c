/*
 * Serializable, Gson-mapped parameters naming a course, a resource, its integer type and a long
 * location value. Values are written under snake_case JSON keys, and the constructor sets all four
 * at once. A mutable getter and setter pair exists for each value.
 */
package com.nd.hy.android.course.model;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 参考位置记录的相关类
 *
 */
public class BizParam implements Serializable{
    @SerializedName("course_id")
    private String courseId;
    @SerializedName("resource_id")
    private String resourceId;
    @SerializedName("resource_type")
    private int resourceType;
    /**
     * Here location is a plain long, unlike the structured Location object in BizData.
     */
    @SerializedName("location")
    private long location;

    public BizParam(String courseId, String resourceId, int resourceType, long location) {
        this.courseId = courseId;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.location=location;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCourseId() {
        return courseId;
    }

    public long getLocation() {
        return location;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLocation(long location) {
        this.location = location;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

}
