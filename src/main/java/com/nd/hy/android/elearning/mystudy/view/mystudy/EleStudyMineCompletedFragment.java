package com.nd.hy.android.elearning.mystudy.view.mystudy;

/**
 * The study units the user has completed (status 2).
 */
public class EleStudyMineCompletedFragment extends EleStudyMineLearningFragment {

    private static final int[] COMPLETED = {2};

    @Override
    protected int[] getStatuses() {
        return COMPLETED;
    }
}
