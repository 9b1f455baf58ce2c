package com.nd.smartcan.appfactory.script.common;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 注册到脚本的原生模块, 及脚本对它们的调用
 */
public final class JsBridgeManager {

    private static final String TAG = "JsBridgeManager";
    private static final JsBridgeManager INSTANCE = new JsBridgeManager();
    private final List<IJsModule> mModules = new ArrayList<IJsModule>();

    public static JsBridgeManager getInstance() {
        return INSTANCE;
    }

    /** 登记模块; 同一入口名的模块只留最后登记的 */
    public synchronized void registerJsBirdge(IJsModule module) {
        if (module != null) {
            for (int i = mModules.size() - 1; i >= 0; i--) {
                if (mModules.get(i).getEntryName().equals(module.getEntryName())) {
                    mModules.remove(i);
                }
            }
            mModules.add(module);
        }
    }

    public synchronized List<IJsModule> getJsBridge() {
        return new ArrayList<IJsModule>(mModules);
    }

    /**
     * 调用模块 (入口名) 的脚本方法 (@JsMethod, 参数为 INativeContext 与 JSONObject):
     * 答方法的返回值, 方法无返回值时答它经 success/fail 交回的内容; 没有这个模块或方法时答 null.
     */
    public Object invoke(Context context, IActivityProxy activity, Map<String, Object> values,
                         String module, String method, JSONObject params) {
        IJsModule target = null;
        for (IJsModule registered : getJsBridge()) {
            if (registered.getEntryName().equals(module)) {
                target = registered;
            }
        }
        if (target == null) {
            Logger.w(TAG, "no js module " + module);
            return null;
        }
        for (Method candidate : target.getClass().getMethods()) {
            Class<?>[] types = candidate.getParameterTypes();
            if (candidate.getName().equals(method) && candidate.isAnnotationPresent(JsMethod.class)
                    && types.length == 2 && types[0].isAssignableFrom(JsCallContext.class)) {
                JsCallContext call = new JsCallContext(context, activity, values);
                try {
                    Object result = candidate.invoke(target, call, params);
                    return result != null ? result : call.getReply();
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Logger.w(TAG, module + "." + method + " failed: " + e.getCause());
                    return null;
                }
            }
        }
        Logger.w(TAG, "no js method " + module + "." + method);
        return null;
    }
}
