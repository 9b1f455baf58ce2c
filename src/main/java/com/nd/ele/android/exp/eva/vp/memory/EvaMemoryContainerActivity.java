/*
 * Activity that hosts an EvaMemoryContainerFragment for memory-mode practice. launch packs an
 * EvaMemoryContainerConfig into the Intent extras under container_config. mContainerConfig is
 * tagged @Restore with that same key and is what onCreateFragment passes on to the fragment. The
 * back key is not handled here directly. It is broadcast as an ON_BACK_PRESS event, and the hosted
 * fragment decides whether to submit or to finish.
 */
package com.nd.ele.android.exp.eva.vp.memory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseSingleActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 记忆模式练习容器
 */
public class EvaMemoryContainerActivity extends EvaBaseSingleActivity<EvaMemoryContainerFragment> {
    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private EvaMemoryContainerConfig mContainerConfig;

    public EvaMemoryContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Activity入口
     * @param context
     * @param responseContainerConfig 参数
     */
    public static void launch(Context context, EvaMemoryContainerConfig responseContainerConfig) {
        // Without a config the launch is abandoned after logging, so the activity is never started
        // without one.
        if (responseContainerConfig == null) {
            ExpLog.e("EvaMemoryContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, EvaMemoryContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, responseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected EvaMemoryContainerFragment onCreateFragment() {
        // mContainerConfig is handed on unchanged, so the fragment sees the same session id and
        // delay given to launch.
        return EvaMemoryContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and skipping super, so the system back handling does
        // not run. The fragment's event handler takes over.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
