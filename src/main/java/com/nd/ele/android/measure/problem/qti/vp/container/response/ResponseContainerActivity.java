/*
 * Opens the answering screen for the config in the intent. It picks the barrier container for
 * PASS_BARRIER and the quiz-by-quiz container otherwise, and hands the back key to whichever
 * container it made.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;

/**
 * The page that answers a QTI paper: barrier by barrier for PASS_BARRIER, else quiz by quiz with a title bar.
 */
public class ResponseContainerActivity extends BaseEleSingleFragmentActivity<BaseContainerFragment> {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an activity, as Android requires
     * for such starts.
     */
    public static void launch(Context context, MeasureProblemConfig config) {
        Intent intent = new Intent(context, ResponseContainerActivity.class);
        intent.putExtra("MEASURE_PROBLEM_CONFIG", config);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected BaseContainerFragment onCreateFragment() {
        // The config must be present in the intent, because its response type is read without a
        // null check.
        MeasureProblemConfig config = (MeasureProblemConfig) getIntent().getSerializableExtra("MEASURE_PROBLEM_CONFIG");
        if (config.getMeasureResponseType() == MeasureResponseType.PASS_BARRIER) {
            return ResponseContainerBarrierFragment.newInstance(config);
        }
        return ResponseContainerFragment.newInstance(config);
    }

    @Override
    public void onBackPressed() {
        // Each container decides what the back key does, so the activity's default back runs only
        // when the fragment is neither container type.
        if (mFragment instanceof ResponseContainerFragment) {
            ((ResponseContainerFragment) mFragment).onBackPressed();
        } else if (mFragment instanceof ResponseContainerBarrierFragment) {
            ((ResponseContainerBarrierFragment) mFragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
