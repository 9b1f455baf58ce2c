/*
 * Opens a page holding one learning-units fragment in the shared single-fragment activity, with no
 * extras passed by its static start.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;


/**
 * The page of the units the user is learning.
 */
public class EleMyStudyLearningActivity extends BaseSingleFragmentActivity<EleStudyMineLearningFragment> {

    public static void start(Context context) {
        Intent intent = new Intent(context, EleMyStudyLearningActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected EleStudyMineLearningFragment onCreateFragment() {
        // The base learning fragment itself, so the list asks for units in states 0 and 1.
        return new EleStudyMineLearningFragment();
    }
}
