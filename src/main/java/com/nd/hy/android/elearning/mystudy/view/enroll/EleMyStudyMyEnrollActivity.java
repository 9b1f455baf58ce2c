/*
 * Hosts a single enrolments-under-way fragment in the shared single-fragment activity, and offers
 * a static start that opens it with a header title.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyEnrollUnderwayFragment;

/**
 * The page of the user's enrolments under way.
 */
public class EleMyStudyMyEnrollActivity extends BaseSingleFragmentActivity<EleMyStudyEnrollUnderwayFragment> {

    public static void start(Context context, String headerTitle) {
        Intent intent = new Intent(context, EleMyStudyMyEnrollActivity.class);
        // The caller's title goes in the extra "headerTitle"; this class does not read it back
        // itself.
        intent.putExtra("headerTitle", headerTitle);
        context.startActivity(intent);
    }

    @Override
    protected EleMyStudyEnrollUnderwayFragment onCreateFragment() {
        return EleMyStudyEnrollUnderwayFragment.newInstance();
    }
}
