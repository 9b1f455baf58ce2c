/*
 * Hosts a single PeriodResultFragment for a periodic test result. launch puts the serialised
 * config into the intent extras under a key. The field annotated with @Restore under that same key
 * holds the config, and onCreateFragment passes it on to the fragment.
 */
package com.nd.ele.android.exp.period.vp.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class PeriodResultActivity extends PeriodBaseSingleFragmentActivity<PeriodResultFragment>{

    private static final String PERIOD_RESULT_CONFIG = "period_result_config";

    @Restore(PERIOD_RESULT_CONFIG)
    protected PeriodResultConfig mPeriodResultConfig;


    /**
     * 启动周期性测评的结果页
     * @param context
     * @param periodResultConfig
     */
    public static void launch(final Context context, PeriodResultConfig periodResultConfig) {
        // A null config is only logged, and no activity is started.
        if(periodResultConfig == null){
            ExpLog.e("PeriodResultActivity", "config == null");
            return;
        }
        final Intent intent = new Intent(context, PeriodResultActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable(PERIOD_RESULT_CONFIG, periodResultConfig);

        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected PeriodResultFragment onCreateFragment() {
        // The config is passed through unchanged; the fragment keeps its own copy in its
        // arguments.
        PeriodResultFragment examStatusFragment = PeriodResultFragment.newInstance(mPeriodResultConfig);

        return examStatusFragment;
    }

    /**
     * The hosted fragment does all the setup, so nothing extra is done here.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
