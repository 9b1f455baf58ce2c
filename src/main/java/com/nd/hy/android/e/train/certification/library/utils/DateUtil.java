package com.nd.hy.android.e.train.certification.library.utils;

/**
 * Reads the train service's ISO times (yyyy-MM-dd'T'HH:mm:ss.SSSZ), as the collection library does.
 */
public class DateUtil extends com.nd.ele.collection.util.DateUtil {
}
