/*
 * Bridge for script code. It registers classes that scripts may instantiate and native modules. It
 * calls a module method with JSON parameters either synchronously, returning the result, or
 * asynchronously through a callback.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import org.json.JSONObject;

/**
 * 脚本接口
 */
public interface IApfJs {

    void injectClassToJs(String key, Class<? extends IJsNewInstance> clazz);

    void injectJsModule(IJsModule module);

    void invokeJsSDKAsync(SmcContext context, String module, String method, JSONObject params, IJsCallBack callBack);

    Object invokeJsSDKSync(SmcContext context, String module, String method, JSONObject params);
}
