/*
 * Hosts the course exercise response screen. launch puts an ExCourseResponseContainerConfig into
 * the start Intent. onCreateFragment passes the restored config to
 * ExCourseResponseContainerFragment. The back key is not handled here: it becomes a bus event, and
 * the fragment decides whether to submit or close.
 */
package com.nd.ele.android.exp.excos.vp.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseSingleActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程练习回报的Activity
 */
public class ExCourseResponseContainerActivity extends ExCosBaseSingleActivity<ExCourseResponseContainerFragment> {

    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private ExCourseResponseContainerConfig mContainerConfig;

    public ExCourseResponseContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null config is logged and nothing starts. Otherwise the config travels as a Serializable
     * extra, which works because it holds only two Strings.
     */
    public static void launch(Context context, ExCourseResponseContainerConfig responseContainerConfig) {
        if (responseContainerConfig == null) {
            ExpLog.e("ExpResponseContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }

        Intent intent = new Intent(context, ExCourseResponseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, responseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected ExCourseResponseContainerFragment onCreateFragment() {
        return ExCourseResponseContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is always consumed here and only posts ON_BACK_PRESS; the fragment's receiver then
        // submits or finishes. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回事件
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
