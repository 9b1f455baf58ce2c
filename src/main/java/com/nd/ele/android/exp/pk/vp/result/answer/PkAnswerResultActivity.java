/*
 * Opens the answer-result screen. launch packs the config into the intent extras under a key, and
 * the Restore annotation reads that key back into the field. onCreateFragment then hands the field
 * to the fragment.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * pk答题结果页
 */
public class PkAnswerResultActivity extends PkBaseSingleFragmentActivity<PkAnswerResultFragment> {
    /**
     * The same key names the extra written by launch and the field read by Restore. The fragment
     * uses an identical string for its own arguments.
     */
    private static final String ANSWER_RESULT_CONFIG = "answer_result_config";
    @Restore(ANSWER_RESULT_CONFIG)
    private PkAnswerResultConfig mPkAnswerResultConfig;

    public static void launch(Context context, PkAnswerResultConfig config) {
        Intent intent = new Intent(context, PkAnswerResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ANSWER_RESULT_CONFIG, config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected PkAnswerResultFragment onCreateFragment() {
        return PkAnswerResultFragment.newInstance(mPkAnswerResultConfig);
    }
}
