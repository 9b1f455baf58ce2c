package com.nd.ele.android.measure.problem.common.type;

/**
 * Where the paper comes from: the e-learning paper service, or a QTI paper (paper location 4).
 */
public enum PaperType {
    E_LEARNING,
    QTI
}
