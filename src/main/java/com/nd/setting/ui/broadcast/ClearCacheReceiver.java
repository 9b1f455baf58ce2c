/*
 * Handles the periodic cache-clear alarm. When the app is in the background it starts the
 * automatic clean-up with the configured trigger value, and in every case it schedules the next
 * alarm.
 */
package com.nd.setting.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnerel.nd.social.settingui.SystemUtils;
import com.nd.setting.guide.SettingComponent;
import com.nd.setting.ui.cachemanager.CacheUtils;

/**
 * 定时清理缓存的闹钟: 应用在后台时启动自动清理, 并排定下一次
 */
public class ClearCacheReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SystemUtils.isAppInBackground(context)) {
            CacheUtils.startAutoClearService(context, SettingComponent.getmMaxClearCacheTriggerValue());
        }
        // The interval comes from the alarm's intent, or the configured one when the extra is
        // absent; the next alarm is set that far from now.
        long interval = intent.getLongExtra("intervalMillis", SettingComponent.getClearCacheTimeInterval());
        SystemUtils.scheduleCacheClear(context, System.currentTimeMillis() + interval, interval);
    }
}
