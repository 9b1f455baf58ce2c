package com.nd.ele.android.measure.problem.utils;

/**
 * Number formats of the measure player: the same as the exam player's (scores with at most the given decimals).
 */
public class NumberUtil extends com.nd.ele.android.exp.core.common.utils.NumberUtil {
}
