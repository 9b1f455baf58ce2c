/*
 * Hosts one analyse container fragment for a session. Callers start it through launch, which puts
 * the config into the intent extras. onCreateFragment hands the field annotated with that same key
 * to the fragment. The back key is not handled here; it is turned into an ON_BACK_PRESS bus event
 * that the fragment answers.
 */
package com.nd.ele.android.exp.core.container.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public class StandardAnalyseContainerActivity extends BaseCoreSingleFragmentActivity<StandardAnalyseContainerFragment> {

    private static final String ANALYSE_CONTAINER_CONFIG ="analyse_container_config";

    /**
     * Annotated with the same key that launch writes the serialized config under.
     */
    @Restore(ANALYSE_CONTAINER_CONFIG)
    private StandardAnalyseContainerConfig mAnalyseContainerConfig;

    public StandardAnalyseContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null config is only logged and no activity is started, so the caller gets no error back.
     */
    public static void launch(Context context, StandardAnalyseContainerConfig analyseContainerConfig) {
        if (analyseContainerConfig == null) {
            ExpLog.e("PeriodAnalyseContainerActivity#launch()", "analyseContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, StandardAnalyseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ANALYSE_CONTAINER_CONFIG, analyseContainerConfig);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected StandardAnalyseContainerFragment onCreateFragment() {
        return StandardAnalyseContainerFragment.newInstance(this.mAnalyseContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * Back is always reported as consumed and never reaches super, so the screen closes only if an
     * ON_BACK_PRESS receiver finishes it. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                consumed = true;
                EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

}
