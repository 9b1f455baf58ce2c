/*
 * A serializable value that records which resource of which course to open and the location to
 * open it at, with every field settable and unchecked.
 */
package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

public class OpenResourceInfo implements Serializable {
    private String courseId;
    private String resourceId;
    private long location;

    /**
     * Stores the arguments as given; null ids are accepted.
     */
    public OpenResourceInfo(String courseId, String resourceId, long location) {
        this.courseId = courseId;
        this.resourceId = resourceId;
        this.location = location;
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

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLocation(long location) {
        this.location = location;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
