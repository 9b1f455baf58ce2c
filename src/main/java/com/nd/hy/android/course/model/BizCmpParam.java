/*
 * Serializable parameter bundle with six values: course id, target id and name, resource id,
 * integer resource type and context id. The constructor fills all six, and each value has its own
 * getter and setter. Implementing Serializable lets Java serialization write it out, for example
 * into a Bundle or Intent extra.
 */
package com.nd.hy.android.course.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class BizCmpParam implements Serializable{
    private String courseId;
    private String targetId;
    private String targetName;
    private String resourceId;
    /**
     * Resource type is an int here, whereas BizData carries it as a String.
     */
    private int resourceType;
    private String contextId;

    /**
     * Argument order matters because five of the six are Strings, and swapping two will still
     * compile.
     */
    public BizCmpParam(String courseId, String targetId, String targetName, String resourceId, int resourceType, String contextId) {
        this.courseId = courseId;
        this.targetId = targetId;
        this.targetName = targetName;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.contextId = contextId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContextId() {
        return contextId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }


}
