/*
 * Logs the reason extra of each system-dialog-close broadcast it receives; a broadcast without
 * that extra logs "reason null".
 */
package com.nd.smartcan.appfactory.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 系统对话框关闭广播(按下 Home 键等), 应用工厂初始化时注册, onDestroy 时注销
 */
public class HomeBtnReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i("HomeBtnReceiver", "reason " + intent.getStringExtra("reason"));
    }
}
