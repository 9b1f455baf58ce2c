/*
 * Opens a page holding one completed-units fragment in the shared single-fragment activity; the
 * static start passes no extras.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;


/**
 * The page of the units the user has completed.
 */
public class EleMyStudyCompletedActivity extends BaseSingleFragmentActivity<EleStudyMineCompletedFragment> {

    public static void start(Context context) {
        Intent intent = new Intent(context, EleMyStudyCompletedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected EleStudyMineCompletedFragment onCreateFragment() {
        // That fragment differs from the learning list only in the statuses it asks for.
        return new EleStudyMineCompletedFragment();
    }
}
