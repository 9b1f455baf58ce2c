package com.nd.ele.android.measure.problem.common.type;

/**
 * What a failed submission offers: submitting again (RETRY), only leaving (QUIT), or nothing more than a message
 * for a submission the user started (MANUAL).
 */
public enum SubmitType {
    MANUAL,
    RETRY,
    QUIT
}
