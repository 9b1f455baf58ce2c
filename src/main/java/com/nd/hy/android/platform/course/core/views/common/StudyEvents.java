package com.nd.hy.android.platform.course.core.views.common;

/**
 * The study page: what hears the study events ("com.nd.hy.android.platform.course.*" on the event
 * bus: open, download and close a resource, the player's full screen).
 */
public interface StudyEvents {
}
