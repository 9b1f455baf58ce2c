package com.nd.hy.android.course.data;

import com.nd.hy.android.platform.course.core.model.ResourceType;

/**
 * Which course, video and word (point in time) the exercise page was opened for, so that its answers
 * are saved to them.
 */
public class VideoExerciseData {
    private String courseId;
    private ResourceType resourcesType;
    private String resourceUuid;
    private String videoId;
    private String wordId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setResourcesType(ResourceType resourcesType) {
        this.resourcesType = resourcesType;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }
}
