/*
 * Hosts the in-class test answering screen. launch packs a WqResponseContainerConfig into the
 * intent, and the restored config is handed to the single WqResponseContainerFragment. The
 * hardware back key is turned into a bus event, and the fragment decides how to handle it.
 */
package com.nd.ele.android.exp.wq.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * Activity: 随堂测做答容器页
 */
public class WqResponseContainerActivity extends BaseCoreSingleFragmentActivity<WqResponseContainerFragment> {

    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";
    /**
     * Uses the same key that launch writes the config under, so the annotation can find the value
     * placed in the extras.
     */
    @Restore(RESPONSE_CONTAINER_CONFIG)
    private WqResponseContainerConfig mResponseContainerConfig;

    /**
     * 启动{@link WqResponseContainerActivity}
     *
     * @param context 上下文
     * @param responseContainerConfig 容器配置信息
     */
    public static void launch(Context context, WqResponseContainerConfig responseContainerConfig) {
        // A null config only logs an error, and no activity is started.
        if (responseContainerConfig == null) {
            ExpLog.e("WqResponseContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, WqResponseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
    }

    /**
     * 供子类实现构造指定类型Fragment对象，不可返回null；Activity生命周期方法（onCreate(Bundle savedInstanceState)等）中被调用
     *
     * @return 指定类型fragment对象实例
     */
    @Override
    protected WqResponseContainerFragment onCreateFragment() {
        return WqResponseContainerFragment.newInstance(mResponseContainerConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is always consumed here. The fragment's ON_BACK_PRESS handler then either posts a
        // no-confirm submit or finishes the activity, depending on whether the paper player has
        // reported load success.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
