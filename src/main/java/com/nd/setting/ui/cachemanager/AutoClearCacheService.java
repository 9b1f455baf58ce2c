/*
 * Runs the automatic cache clean-up on the IntentService worker thread, passing the trigger value
 * from the intent, or 0 when the extra is missing; a null intent does nothing.
 */
package com.nd.setting.ui.cachemanager;

import android.app.IntentService;
import android.content.Intent;

/**
 * 后台清理缓存: 缓存超过 MAX_CLEAR_CACHE_TRIGGER_VALUE(MB)时清理
 */
public class AutoClearCacheService extends IntentService {

    public AutoClearCacheService() {
        super("AutoClearCacheService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            CacheManager.getInstance().autoClearCache(this, intent.getLongExtra("MAX_CLEAR_CACHE_TRIGGER_VALUE", 0));
        }
    }
}
