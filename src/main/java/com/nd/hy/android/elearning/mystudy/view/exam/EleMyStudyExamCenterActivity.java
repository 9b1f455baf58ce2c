/*
 * Opens a page holding a single exam-list fragment in the shared single-fragment activity; start
 * needs only a context, as it passes no extras.
 */
package com.nd.hy.android.elearning.mystudy.view.exam;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

/**
 * The page of the user's exams.
 */
public class EleMyStudyExamCenterActivity extends BaseSingleFragmentActivity<EleMyStudyExamListFragment> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, EleMyStudyExamCenterActivity.class));
    }

    @Override
    protected EleMyStudyExamListFragment onCreateFragment() {
        // A plain new instance with no arguments, since the exam list builds its request without
        // any.
        return new EleMyStudyExamListFragment();
    }
}
