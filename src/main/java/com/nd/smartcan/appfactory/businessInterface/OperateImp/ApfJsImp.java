/*
 * Thin adapter over the JsBridgeManager singleton: class and module registration pass straight
 * through, synchronous calls go to the bridge, and asynchronous calls only log a warning.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfJs;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import org.json.JSONObject;

/**
 * 脚本接口: 模块与可新建的类登记在此, 由网页与 React 容器取用; 原生一侧可同步调用模块的方法 (没有脚本引擎, 异步调用只记下).
 */
public class ApfJsImp implements IApfJs {

    @Override
    public void injectClassToJs(String key, Class<? extends IJsNewInstance> clazz) {
        JsBridgeManager.getInstance().registerJsClass(key, clazz);
    }

    @Override
    public void injectJsModule(IJsModule module) {
        JsBridgeManager.getInstance().registerJsBirdge(module);
    }

    @Override
    public void invokeJsSDKAsync(SmcContext context, String module, String method, JSONObject params, IJsCallBack callBack) {
        // The callback is never invoked, so a caller waiting on it gets no answer.
        Logger.w("ApfJsImp", "no script engine for " + module + "." + method);
    }

    /** 同步调用登记的原生模块的脚本方法 */
    @Override
    public Object invokeJsSDKSync(SmcContext context, String module, String method, JSONObject params) {
        // Passes null for the two arguments between the context and the module name; the bridge's
        // return value comes back unchanged.
        return JsBridgeManager.getInstance().invoke(context, null, null, module, method, params);
    }
}
