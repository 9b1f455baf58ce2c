package com.nd.hy.android.course.utils;

/**
 * Shows a short toast of a text or a string resource (as the enrolment's ToastUtil).
 */
public class ToastUtil extends com.nd.hy.android.enroll.utils.ToastUtil {
}
