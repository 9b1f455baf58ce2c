/*
 * Stand-in for the e-learning evaluation library (com.nd.hy.android.ele.evaluation, not served):
 * the pages its container shows.
 */
package com.nd.hy.android.ele.evaluation.view.base;

public enum MenuFragmentTag {
    EvaluationFragment
}
