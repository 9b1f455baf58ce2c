/*
 * Entry points for light-app background work. The task-start and update-request calls only write a
 * log line, while prepareAppFile answers asynchronously by looking up the installed table.
 */
package com.nd.smartcan.appfactory.script.hotfix.service;

import android.content.Context;

import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.LightAppUriPrepareListener;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 轻应用的后台任务. 本应用的配置中没有轻应用更新服务的地址, 因此更新请求只记日志; 轻应用使用安装包中的文件.
 */
public final class LightUpdateService {

    private static final String TAG = "LightUpdateService";

    private LightUpdateService() {
    }

    public static void starMainTask(Context context) {
        Logger.i(TAG, "light app tasks start");
    }

    public static void startUpdateRequest(Context context, long uid) {
        Logger.i(TAG, "no light app update service configured, uid " + uid);
    }

    /** 页面所属的轻应用已安装(react 或 local-h5)时准备成功 */
    public static void prepareAppFile(Context context, final PageUri pageUri, final LightAppUriPrepareListener listener) {
        // This runs on the light task executor, so the listener is called on that thread rather
        // than on the caller's.
        LightAppFactory.getInstance().getLightTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Protocol "react" maps to TYPE_REACT; every other protocol, including null, maps
                // to TYPE_LOCAL_H5.
                int type = "react".equals(pageUri.getProtocol()) ? LightComponent.TYPE_REACT : LightComponent.TYPE_LOCAL_H5;
                // Success means light_component holds a row with the page's plugin id and that
                // type.
                listener.onPrepared(pageUri, LightComponentDao.getInstance().getItemFromDB(pageUri.getPlugin(), type) != null);
            }
        });
    }
}
