/*
 * Hosts the series answering fragment, built from an EvaSeriesContainerConfig carried in the
 * launch intent. launch stores the config under CONTAINER_CONFIG, the @Restore field receives it,
 * and onCreateFragment passes it on to the fragment. The back key is turned into an ON_BACK_PRESS
 * bus event, so the fragment decides whether to submit or to finish.
 */
package com.nd.ele.android.exp.eva.vp.series;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseSingleActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * 连续答题容器入口Activity
 */

public class EvaSeriesContainerActivity extends EvaBaseSingleActivity<EvaSeriesContainerFragment> {

    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private EvaSeriesContainerConfig mContainerConfig;

    public static void launch(Context context,
                              EvaSeriesContainerConfig responseContainerConfig) {
        // A null config is logged and no activity is started.
        if (responseContainerConfig == null) {
            ExpLog.e("EvaMemoryContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, EvaSeriesContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, responseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected EvaSeriesContainerFragment onCreateFragment() {
        return EvaSeriesContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity does not close here; every other
        // key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
