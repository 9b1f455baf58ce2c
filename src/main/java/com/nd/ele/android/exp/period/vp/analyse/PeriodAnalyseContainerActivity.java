/*
 * Hosts one PeriodAnalyseContainerFragment for the analysis screen and receives its configuration
 * through the launching Intent. launch stores the config in the extras under
 * ANALYSE_CONTAINER_CONFIG, the same key the @Restore field names, and onCreateFragment hands that
 * field to the fragment. The back key is not handled here directly; it is broadcast as an event so
 * that a listener decides how to close the screen.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 分析试题容器Activity
 */

public class PeriodAnalyseContainerActivity extends BaseCoreSingleFragmentActivity<PeriodAnalyseContainerFragment> {

    private static final String ANALYSE_CONTAINER_CONFIG = "analyse_container_config";

    @Restore(ANALYSE_CONTAINER_CONFIG)
    private PeriodAnalyseContainerConfig mAnalyseContainerConfig;

    public PeriodAnalyseContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动入口
     *
     * @param context                         Context
     * @param analyseContainerConfig PeriodAnalyseContainerConfig
     */
    public static void launch(Context context, PeriodAnalyseContainerConfig analyseContainerConfig) {
        // A null config is only logged: no activity starts and the caller gets no error back.
        if (analyseContainerConfig == null) {
            ExpLog.e("PeriodAnalyseContainerActivity#launch()", "analyseContainerConfig is null.");
            return;
        }

        Intent intent = new Intent(context, PeriodAnalyseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ANALYSE_CONTAINER_CONFIG, analyseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected PeriodAnalyseContainerFragment onCreateFragment() {
        return PeriodAnalyseContainerFragment.newInstance(mAnalyseContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * Back presses are always consumed and turned into the ON_BACK_PRESS event, so this activity
     * never finishes itself here and a listener such as the fragment's onBackPressed must close
     * it. Any other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            isConsumed = true;
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }
}
