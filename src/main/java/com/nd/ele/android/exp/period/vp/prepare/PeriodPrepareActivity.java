/*
 * Opens the periodic exam preparation screen from a PeriodPrepareConfig. launch stores the config
 * as a Serializable extra, and the field marked with the same key holds it on the activity side.
 * onCreateFragment then passes it to PeriodPrepareFragment.newInstance.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * PeriodPrepareActivity
 */
public class PeriodPrepareActivity extends PeriodBaseSingleFragmentActivity<PeriodPrepareFragment> {

    private static final String PERIOD_PREPARE_CONFIG = "period_prepare_config";

    @Restore(PERIOD_PREPARE_CONFIG)
    private PeriodPrepareConfig mPeriodPrepareConfig;

    public PeriodPrepareActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, PeriodPrepareConfig config) {
        // A null config is only logged and nothing is started.
        if (config == null) {
            ExpLog.e("PeriodPrepareActivity", "config == null");
            return;
        }

        Intent intent = new Intent(context, PeriodPrepareActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires PeriodPrepareConfig, including any field added to it, to stay
        // Serializable.
        bundle.putSerializable(PERIOD_PREPARE_CONFIG, config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected PeriodPrepareFragment onCreateFragment() {
        return PeriodPrepareFragment.newInstance(mPeriodPrepareConfig);
    }
}
