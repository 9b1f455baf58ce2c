/*
 * Opens a single-fragment screen of past exam results. launch stores a PeriodHistoryConfig in the
 * intent extras under PERIOD_HISTORY_CONFIG. The Restore annotation on the field names that same
 * key, and onCreateFragment passes the field on to the fragment. When launch gets a null config it
 * only logs an error and starts nothing.
 */
package com.nd.ele.android.exp.period.vp.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 历史成绩页面SingleActivity
 */
public class PeriodHistoryActivity extends PeriodBaseSingleFragmentActivity<PeriodHistoryFragment> {

    /**
     * The key that launch writes the config under and that the Restore annotation below reads it
     * from. The two must stay identical.
     */
    private static final String PERIOD_HISTORY_CONFIG = "period_history_config";
    @Restore(PERIOD_HISTORY_CONFIG)
    protected PeriodHistoryConfig mPeriodHistoryConfig;

    @Override
    protected PeriodHistoryFragment onCreateFragment() {
        // The fragment reads both the exam id and the pass mode from this config as soon as it
        // builds its views.
        return PeriodHistoryFragment.newInstance(mPeriodHistoryConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    public static void launch(Context context, PeriodHistoryConfig config) {
        if (config == null) {
            ExpLog.e("PeriodHistoryActivity", "config == null");
        } else {
            Intent intent = new Intent(context, PeriodHistoryActivity.class);
            Bundle bundle = new Bundle();
            // Only works because PeriodHistoryConfig is Serializable.
            bundle.putSerializable(PERIOD_HISTORY_CONFIG, config);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
