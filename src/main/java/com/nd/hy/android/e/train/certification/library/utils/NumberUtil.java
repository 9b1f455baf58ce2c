package com.nd.hy.android.e.train.certification.library.utils;

/**
 * Scores with at most n decimals (decimalFormatScore), as the exam core's number helper does.
 */
public class NumberUtil extends com.nd.ele.android.exp.core.common.utils.NumberUtil {
}
