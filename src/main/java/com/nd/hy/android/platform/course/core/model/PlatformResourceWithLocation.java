/*
 * Pairs a PlatformResource with its course id and a location held apart from the resource's own
 * location field; nothing keeps the two locations in step, and all three fields are mutable.
 */
package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

public class PlatformResourceWithLocation implements Serializable {
    private String courseId;
    private PlatformResource platformResource;
    private long location;

    /**
     * Keeps the reference it is given, so later changes to that PlatformResource show through
     * here; null is accepted for each argument.
     */
    public PlatformResourceWithLocation(String courseId, PlatformResource platformResource, long location) {
        this.courseId = courseId;
        this.platformResource = platformResource;
        this.location = location;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getLocation() {
        return location;
    }

    public PlatformResource getPlatformResource() {
        return platformResource;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLocation(long location) {
        this.location = location;
    }

    public void setPlatformResource(PlatformResource platformResource) {
        this.platformResource = platformResource;
    }
}
