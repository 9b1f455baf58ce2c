/*
 * Process-wide registry, reached through getInstance, of native modules by entry name and of
 * script-creatable classes by key, guarded by the instance lock. A script call runs through three
 * steps. getJsModule finds the module, and getJsMethod picks a matching @JsMethod method. invoke
 * runs that method with a fresh JsCallContext and answers its return value or else the reply it
 * left there.
 */
package com.nd.smartcan.appfactory.script.common;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册到脚本的原生模块, 及脚本对它们的调用
 */
public final class JsBridgeManager {

    private static final String TAG = "JsBridgeManager";
    private static final JsBridgeManager INSTANCE = new JsBridgeManager();
    private final List<IJsModule> mModules = new ArrayList<IJsModule>();
    /**
     * Insertion-ordered, so names are listed in the order they were first registered. Registering
     * a key again replaces its class but keeps its place.
     */
    private final Map<String, Class<? extends IJsNewInstance>> mClasses = new LinkedHashMap<String, Class<? extends IJsNewInstance>>();

    public static JsBridgeManager getInstance() {
        return INSTANCE;
    }

    /** 登记模块; 同一入口名的模块只留最后登记的 */
    public synchronized void registerJsBirdge(IJsModule module) {
        if (module != null) {
            // Walks backwards so that removing an element does not skip the next one. This keeps
            // entry names unique in the list.
            for (int i = mModules.size() - 1; i >= 0; i--) {
                if (mModules.get(i).getEntryName().equals(module.getEntryName())) {
                    mModules.remove(i);
                }
            }
            mModules.add(module);
        }
    }

    public synchronized List<IJsModule> getJsBridge() {
        // A copy, so callers such as getJsModule can loop over it without holding the lock.
        return new ArrayList<IJsModule>(mModules);
    }

    /** 登记脚本可新建的类 */
    public synchronized void registerJsClass(String key, Class<? extends IJsNewInstance> clazz) {
        mClasses.put(key, clazz);
    }

    /** 脚本可新建的类: 名称到类名 */
    public synchronized Map<String, String> getRegisteredJsClass() {
        Map<String, String> classes = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Class<? extends IJsNewInstance>> entry : mClasses.entrySet()) {
            classes.put(entry.getKey(), entry.getValue().getName());
        }
        return classes;
    }

    /** 以构造参数新建名称下登记的类的实例; 没有登记或不能新建时为 null */
    public IJsNewInstance newInstance(String key, JSONObject constructParam) {
        Class<? extends IJsNewInstance> clazz;
        synchronized (this) {
            clazz = mClasses.get(key);
        }
        if (clazz == null) {
            Logger.w(TAG, "no js class " + key);
            return null;
        }
        try {
            // Class.newInstance needs an accessible no-argument constructor. The class is read
            // under the lock but built outside it, and it gets its construct parameters before
            // being returned.
            IJsNewInstance instance = clazz.newInstance();
            instance.setConstructParam(constructParam);
            return instance;
        } catch (InstantiationException | IllegalAccessException e) {
            Logger.w(TAG, "can't create " + key + ": " + e);
            return null;
        }
    }

    /** 入口名下登记的模块; 没有时为 null */
    public IJsModule getJsModule(String entryName) {
        IJsModule target = null;
        // Registration keeps entry names unique, so at most one module matches; no match gives
        // null.
        for (IJsModule registered : getJsBridge()) {
            if (registered.getEntryName().equals(entryName)) {
                target = registered;
            }
        }
        return target;
    }

    /** 对象 (模块或新建的实例) 的脚本方法 (@JsMethod, 参数为 INativeContext 与 JSONObject); 没有时为 null */
    public Method getJsMethod(Object target, String method) {
        for (Method candidate : target.getClass().getMethods()) {
            Class<?>[] types = candidate.getParameterTypes();
            if (candidate.getName().equals(method) && candidate.isAnnotationPresent(JsMethod.class)
                    && types.length == 2 && types[0].isAssignableFrom(JsCallContext.class)) {
                return candidate;
            }
        }
        Logger.w(TAG, "no js method " + method + " in " + target.getClass().getName());
        return null;
    }

    /**
     * 调用对象的脚本方法: 答方法的返回值, 方法无返回值时答它交回的内容 (见 JsCallContext); 方法出错时答 null.
     */
    public Object invoke(Object target, Method method, Context context, IActivityProxy activity,
                         Map<String, Object> values, JSONObject params) {
        JsCallContext call = new JsCallContext(context, activity, values);
        try {
            Object result = method.invoke(target, call, params);
            // Example: a void method that called fail and then success yields the fail content.
            // Method.invoke returns null for void methods, and getReply prefers fail.
            return result != null ? result : call.getReply();
        } catch (IllegalAccessException | InvocationTargetException e) {
            Logger.w(TAG, method.getName() + " failed: " + e.getCause());
            return null;
        }
    }

    /** 在当前线程调用模块 (入口名) 的脚本方法; 没有这个模块或方法时答 null */
    public Object invoke(Context context, IActivityProxy activity, Map<String, Object> values,
                         String module, String method, JSONObject params) {
        IJsModule target = getJsModule(module);
        Method found = target == null ? null : getJsMethod(target, method);
        // Runs on the calling thread. A missing module, a missing method and a null answer all
        // give null.
        return found == null ? null : invoke(target, found, context, activity, values, params);
    }
}
