package com.nd.hy.android.platform.course.core.views.common;

/**
 * The kinds of row of a course's catalogue: a chapter or a resource.
 */
public enum ItemType {
    CATALOG, RESOURCE
}
