/*
 * Keeps, for each registered class name, a table from method name to a JsProxyMethod that binds a
 * @JsMethod to its target object. inject builds or extends that table, getInjectedProperties
 * describes it to JS as JSON, and invoke parses the call's JSON parameters, finds the proxy and
 * runs it. An unknown class or method name throws ReactWrapperRuntimeException instead of
 * returning null.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.text.TextUtils;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.android.react.wrapper.ReactWrapperRuntimeException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js侧功能模块包装类
 */
public class JsInterfaceWrapper {

    /*要注意内存泄露的问题*/
    private Map<String, Map<String, JsProxyMethod>> mInjectedObjMap = new HashMap<>();

    public JsInterfaceWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getInjectedProperties() throws JSONException {
        // Produces {className: {methodName: {"type": "sync" or "async"}}}; a class m with one
        // async method f gives {"m":{"f":{"type":"async"}}}.
        JSONObject obj1 = new JSONObject();
        for (String className : mInjectedObjMap.keySet()) {
            JSONObject obj2 = new JSONObject();
            Map<String, JsProxyMethod> methods = mInjectedObjMap.get(className);
            for (String methodName : methods.keySet()) {
                JSONObject obj3 = new JSONObject();
                obj3.put("type", methods.get(methodName).isSync() ? "sync" : "async");
                obj2.put(methodName, obj3);
            }
            obj1.put(className, obj2);
        }
        return obj1.toString();
    }

    public void inject(String className, Object object) {
        Map<String, JsProxyMethod> injectedMethod = mInjectedObjMap.get(className);
        // An existing table is extended, not replaced, so a second object under the same name
        // keeps the first object's other methods and overwrites only same-named ones.
        if (injectedMethod == null) {
            injectedMethod = new HashMap<>();
            mInjectedObjMap.put(className, injectedMethod);
        }
        Method[] methods = object.getClass().getMethods();
        // Methods are keyed by name alone, so overloads collapse to whichever comes last in
        // getMethods order.
        for (Method temp : methods) {
            Annotation annotation = temp.getAnnotation(JsMethod.class);
            if (annotation != null) {
                JsProxyMethod proxyMethod = new JsProxyMethod(object, temp, ((JsMethod) annotation).sync(), true);
                injectedMethod.put(temp.getName(), proxyMethod);
            }
        }
    }

    public String invoke(NativeContext nativeContext, String className, String methodName, String jsonObjStr) {
        JSONObject dataJson = null;
        try {
            // Null or empty parameters reach the method as a null JSONObject; malformed JSON is
            // rethrown as ReactWrapperRuntimeException.
            if (!TextUtils.isEmpty(jsonObjStr)) {
                dataJson = new JSONObject(jsonObjStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ReactWrapperRuntimeException("invoke(NativeContext nativeContext, String entry, String method, String param) " +
                    "param is not a JSONObject String");
        }
        if (!mInjectedObjMap.containsKey(className)) {
            throw new ReactWrapperRuntimeException("You have not injected entry: \"" + className + "\" already!");
        }
        Map<String, JsProxyMethod> injectedMethod = mInjectedObjMap.get(className);
        if (!injectedMethod.containsKey(methodName)) {
            throw new ReactWrapperRuntimeException("You have not injected method: \"" + methodName + "\" already!");
        }
        JsProxyMethod proxyMethod = injectedMethod.get(methodName);
        return proxyMethod.invoke(nativeContext, dataJson);
    }

    public void removeInjectObject(String className) {
        // Only the method table is dropped; later calls for this name throw as unknown entries.
        mInjectedObjMap.remove(className);
    }

    public void removeAllInjectObject() {
        mInjectedObjMap.clear();
    }
}
