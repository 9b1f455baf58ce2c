/*
 * Holds start-up and helper steps that AppFactory and lazy initialization share. initialize runs
 * them in a fixed order: it loads configuration, registers the system-dialog receiver and sets the
 * event manager. It then builds the protocol table, splits the components into normal and lazy
 * sets, initializes the cmp protocol and registers each component's event handlers. The
 * environment checks compare the configuration manager's environment type.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.utils.lightAppLog.ConfigLog;
import com.nd.smartcan.appfactory.virtual.PluginManager;
import com.nd.smartcan.appfactory.script.webkit.WebPageManager;
import com.nd.smartcan.appfactory.script.react.ReactAppManager;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.event.AppFactoryEventManger;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AppFactory 与懒加载共用的内部方法
 */
public class PrivateMethodForAppFactory {

    private static final String TAG = "PrivateMethodForAppFactory";

    /**
     * 按类名创建组件. 应用中没有该类, 或它不是可创建的组件时为 null.
     */
    public ComponentBase getComponentInstance(String className) {
        try {
            // Any failure to load or create the class, errors included, is logged and gives null,
            // as does an object that is not a ComponentBase.
            Object instance = Class.forName(className).newInstance();
            if (instance instanceof ComponentBase) {
                return (ComponentBase) instance;
            }
            Logger.w(TAG, className + " is not a component");
        } catch (Throwable t) {
            Logger.w(TAG, "component class " + className + " not loaded: " + t);
        }
        return null;
    }

    /**
     * context and restart are ignored; the language is set and true is returned every time.
     */
    boolean setAppLanguageType(Context context, String appLanguageType, boolean restart) {
        AppFactory.instance().setAppLanguageType(appLanguageType);
        return true;
    }

    void alertHacked() {
    }

    void initOrRecoverAppLanguage() {
    }

    /**
     * Both checks read the environment type on each call; isEnvProduct is true for either AWS or
     * FORMAL.
     */
    boolean isAwsProduct() {
        return AppFactory.instance().getConfigManager().getEnvironment() == com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE.AWS;
    }

    boolean isEnvProduct() {
        return isProduct() || isAwsProduct();
    }

    boolean isProduct() {
        return AppFactory.instance().getConfigManager().getEnvironment() == com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE.FORMAL;
    }

    /**
     * 读入配置, 建立协议表, 再创建并启动组件、登记组件的事件. 只由初始化调用一次.
     */
    public void initialize(AppFactoryConfig config, List<ComponentEntry> componentEntries) {
        AppFactory factory = AppFactory.instance();
        factory.initializeConfig(config, componentEntries);
        // The receiver hears ACTION_CLOSE_SYSTEM_DIALOGS broadcasts, which are sent for example
        // when the Home key is pressed.
        config.getContext().registerReceiver(factory.getReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        factory.setAppFactoryEventManger(new AppFactoryEventManger(config));
        // The protocol table must exist before registerComponent, which looks up the cmp protocol
        // in it.
        initializeProtocol();
        registerComponent();
        ConfigLog.instance();
        LightAppFactory.init(config.getContext());
    }

    void initializeProtocol() {
        ProtocolManager protocolManager = new ProtocolManager();
        protocolManager.addProtocol("cmp", new ComponentManager());
        protocolManager.addProtocol("plugin", new PluginManager());
        protocolManager.addProtocol("http", new WebPageManager());
        // The react manager is built with the config object AppFactory returns at this moment.
        protocolManager.addProtocol("react", new ReactAppManager(AppFactory.instance().getApfConfig()));
        AppFactory.instance().setProtocolManager(protocolManager);
    }

    void registerComponent() {
        AppFactory factory = AppFactory.instance();
        // Components are split under the keys "true" (lazy) and "false" (normal); a null result
        // leaves both sets empty.
        Map<String, List<ComponentEntry>> split = LazyInitUtils.getLazyInitOrNotComponents(factory.getComponentEntries());
        factory.setNormalComponentEntries(split == null ? new ArrayList<ComponentEntry>() : split.get("false"));
        factory.setLazyInitComponentEntries(split == null ? new ArrayList<ComponentEntry>() : split.get("true"));
        // The cmp protocol is initialized before event registration, and also when there are no
        // component entries.
        factory.getProtocolManager().getProtocol("cmp").initialize(null);
        if (factory.getComponentEntries() == null) {
            return;
        }
        for (ComponentEntry entry : factory.getComponentEntries()) {
            // Entries without handler info register no events.
            if (entry.mHandlerEventInfo == null) {
                continue;
            }
            for (HandlerEventInfo info : entry.mHandlerEventInfo) {
                // The last argument inverts isSyncRegister, so a synchronous registration passes
                // false.
                factory.getIApfEvent().registerEvent(factory.getApplicationContext(), info.getmWantReristerEventName(),
                        info.getWantReristerId(), info.getHandlerEventDealWithMethod(), !info.isSyncRegister());
            }
        }
    }

    /** 资源随应用打包, 无需另行准备 */
    void initializeResource() {
    }

    /** 运行环境由配置给出(ConfigManager.getEnvironment) */
    void initializeCurrentEvn() {
    }
}
