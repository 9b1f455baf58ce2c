package com.nd.hy.e.train.certification.data.model.converter;

/**
 * The train module's JSON column converter, the same as the course module's.
 */
public class ConvertUtils extends com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils {
}
