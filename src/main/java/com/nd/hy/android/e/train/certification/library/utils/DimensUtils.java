package com.nd.hy.android.e.train.certification.library.utils;

/**
 * Density-independent pixels to pixels (dip2px), as the my-study library's helper does.
 */
public class DimensUtils extends com.nd.hy.android.elearning.mystudy.util.DimensUtils {
}
