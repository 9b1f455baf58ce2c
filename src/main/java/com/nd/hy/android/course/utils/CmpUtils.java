package com.nd.hy.android.course.utils;

/**
 * Builds page addresses with their parameters (montageCmpParam as in the exam centre's CmpUtils).
 */
public class CmpUtils extends com.nd.hy.android.e.exam.center.main.utils.CmpUtils {
}
