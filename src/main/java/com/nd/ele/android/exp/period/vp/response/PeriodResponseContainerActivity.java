/*
 * Hosts the answering fragment for a periodic assessment. launch puts a
 * PeriodResponseContainerConfig into the Intent extras under RESPONSE_CONTAINER_CONFIG. The
 * @Restore field read under that same key is handed to the fragment when it is created. The back
 * key is taken over and sent out as an EventBus message, which the container fragment handles.
 */
package com.nd.ele.android.exp.period.vp.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

public class PeriodResponseContainerActivity extends BaseCoreSingleFragmentActivity<PeriodResponseContainerFragment> {



    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";

    /**
     * Read under the same key that launch writes, and passed unchanged to
     * PeriodResponseContainerFragment.newInstance.
     */
    @Restore(RESPONSE_CONTAINER_CONFIG)
    private PeriodResponseContainerConfig mResponseContainerConfig;

    /**
     * With a null config this logs an error and starts nothing, so the activity can never open
     * without its config.
     */
    public static void launch(Context context,PeriodResponseContainerConfig responseContainerConfig) {
        if (responseContainerConfig == null) {
            ExpLog.e("PeriodResponseContainerActivity#launch()","responseContainerConfig is null.");
        } else {
            Intent intent = new Intent(context,PeriodResponseContainerActivity.class);
            Bundle bundle = new Bundle();
            // The config is stored with putSerializable, which is why
            // PeriodResponseContainerConfig implements Serializable.
            bundle.putSerializable(RESPONSE_CONTAINER_CONFIG,responseContainerConfig);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected PeriodResponseContainerFragment onCreateFragment() {
        return PeriodResponseContainerFragment.newInstance(mResponseContainerConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is always consumed here. The fragment's ON_BACK_PRESS handler then either
        // shows the exit dialog or finishes the activity. All other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final String messageId = "ele.exp.core.ON_BACK_PRESS";
            EventBus.postEvent(messageId);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
