package com.nd.hy.android.platform.course.core.model;

/**
 * Where the user stands with a resource: not started, studying, finished, or locked (not yet open).
 */
public enum ResourceStatus {
    UNDO, STUDYING, FINISH, LOCK
}
