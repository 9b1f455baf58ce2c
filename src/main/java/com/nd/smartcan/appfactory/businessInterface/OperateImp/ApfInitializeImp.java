/*
 * Runs the app factory's one-time start-up. init(config, entries) rejects a null config and stores
 * the config on AppFactory. Unless a JSON factory was already set, it installs one over the
 * generated config files. It then stores the component list and hands the rest to
 * PrivateMethodForAppFactory. init(config) fetches the list from the registered
 * IComponentEntryInterface using the fixed pre-init language, and initializeAppFacAfter sets the
 * user id after init.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.PrivateMethodForAppFactory;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfInitialize;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApfInitializeImp implements IApfInitialize {

    private static final String TAG = "ApfInitializeImp";
    /** 生成配置所用的语言目录 */
    private static final String DEFAULT_LANGUAGE = "zhCN";

    @Override
    public String getLangBeforeInit(Context context) {
        // The context is ignored, and the same language is returned on every call.
        return DEFAULT_LANGUAGE;
    }

    /**
     * 只初始化一次: 保存配置, 读入生成的配置, 建立协议表, 创建并启动组件.
     */
    @Override
    public void init(AppFactoryConfig config, List<ComponentEntry> componentEntries) {
        AppFactory factory = AppFactory.instance();
        // A null config fails before the re-init check, so it throws even after a successful init.
        if (config == null) {
            throw new IllegalArgumentException(AppFactory.ERROR_INIT_CONFIG_WITH_NULL);
        }
        // A second call logs a warning and returns without touching the stored config or component
        // list.
        if (factory.isInited()) {
            Logger.w(TAG, AppFactory.WARNING_RE_INIT_CONFIG);
            return;
        }
        Logger.i(TAG, AppFactory.LOG_INIT_CONFIG);
        factory.setApfConfig(config);
        // A JSON factory set beforehand is kept. In the default one, a missing path gives null,
        // and a path whose content is not of the requested kind throws ClassCastException at the
        // cast.
        if (factory.getJsonFactory() == null) {
            factory.setJsonFactory(new IJsonFactory() {
                @SuppressWarnings("unchecked")
                @Override
                public Map<String, Object> getMapByPath(String path) {
                    return (Map<String, Object>) ConfigUtils.readGenerated(path);
                }

                @SuppressWarnings("unchecked")
                @Override
                public ArrayList<Object> getListByPath(String path) {
                    return (ArrayList<Object>) ConfigUtils.readGenerated(path);
                }
            });
        }
        // Entries are stored before PrivateMethodForAppFactory.initialize runs, so they are
        // already on AppFactory while it works.
        factory.setComponentEntries(componentEntries);
        new PrivateMethodForAppFactory().initialize(config, componentEntries);
        Logger.i(TAG, AppFactory.LOG_INIT_CONFIG_END);
    }

    /** 组件列表由 ContainerApplication 设置的 IComponentEntryInterface 给出 */
    @Override
    public void init(AppFactoryConfig config) {
        // Needs the IComponentEntryInterface set on AppFactory before this call; the list is
        // requested for zhCN.
        init(config, AppFactory.instance().getComponentEntryInterface().getComponentEntries(getLangBeforeInit(config.getContext())));
    }

    @Override
    public void initializeAppFacAfter(AppFactoryConfig config, long uid) {
        // The uid is set after init, even when init returned early because it had already run.
        init(config);
        AppFactory.instance().setUid(uid);
    }

    /**
     * Both build hooks do nothing in this implementation.
     */
    @Override
    public void buildBefore(AppFactoryConfig config) {
    }

    @Override
    public void buildAfter(AppFactoryConfig config) {
    }
}
