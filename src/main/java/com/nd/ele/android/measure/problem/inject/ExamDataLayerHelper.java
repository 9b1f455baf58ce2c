package com.nd.ele.android.measure.problem.inject;

import com.nd.hy.android.ele.exam.data.service.DataLayer;

/**
 * Holds the exam data layer that the measure pages use.
 */
public enum ExamDataLayerHelper {
    INSTANCE;

    private final DataLayer mDataLayer = new DataLayer();

    public DataLayer.ProblemService getProblemService() {
        return mDataLayer.getProblemService();
    }
}
