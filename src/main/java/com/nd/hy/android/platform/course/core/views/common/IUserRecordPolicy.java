package com.nd.hy.android.platform.course.core.views.common;

/**
 * Whose study records the page keeps: the user, which of the download tasks are the user's, and the
 * kind of document file ("pdf" or "image") the platform hands out.
 */
public interface IUserRecordPolicy {

    String getUserId();

    String getTaskFilter();

    String getDocType();
}
