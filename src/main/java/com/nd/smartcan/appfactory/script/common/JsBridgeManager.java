package com.nd.smartcan.appfactory.script.common;

import com.nd.smartcan.frame.js.IJsModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册到脚本的原生模块
 */
public final class JsBridgeManager {

    private static final JsBridgeManager INSTANCE = new JsBridgeManager();
    private final List<IJsModule> mModules = new ArrayList<IJsModule>();

    public static JsBridgeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerJsBirdge(IJsModule module) {
        if (module != null && !mModules.contains(module)) {
            mModules.add(module);
        }
    }

    public synchronized List<IJsModule> getRegisteredJsClass() {
        return new ArrayList<IJsModule>(mModules);
    }
}
