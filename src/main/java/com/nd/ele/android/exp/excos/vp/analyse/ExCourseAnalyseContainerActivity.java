/*
 * Hosts the analysis container fragment. launch packs a config into the intent extras, and the
 * fragment is created from that config. The back key goes out on the event bus instead of
 * finishing the activity directly.
 */
package com.nd.ele.android.exp.excos.vp.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseSingleActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * 容器Activity
 */
public class ExCourseAnalyseContainerActivity extends ExCosBaseSingleActivity<ExCourseAnalyseContainerFragment> {

    /**
     * The extra key is shared by launch and the restored field, so both must stay the same string.
     */
    private final static String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private ExCourseAnalyseContainerConfig mContainerConfig;

    public static void launch(Context context, ExCourseAnalyseContainerConfig responseContainerConfig) {
        // A null config is only logged, and no activity is started.
        if (responseContainerConfig == null) {
            ExpLog.e("ExpResponseContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, ExCourseAnalyseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, responseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected ExCourseAnalyseContainerFragment onCreateFragment() {
        // Relies on mContainerConfig having been filled from the CONTAINER_CONFIG extra before
        // this is called.
        return ExCourseAnalyseContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and posted as ON_BACK_PRESS. The container fragment listens for
        // that event and finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
