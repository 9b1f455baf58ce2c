/*
 * Creates a delegate object from a class name by reflection. It prefers a public constructor
 * taking a JSONObject and falls back to the no-argument one.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.smartcan.appfactory.js.IMulInstanceDelegate;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONObject;

/**
 * 按类名新建实例
 */
public final class InvokeJsMethodUtils {

    private InvokeJsMethodUtils() {
    }

    /** 类以 JSONObject 参数(或无参)构造, 且须实现 IMulInstanceDelegate; 否则为 null */
    public static IMulInstanceDelegate getNewInstance(String className, JSONObject param) {
        try {
            Class<?> clazz = Class.forName(className);
            Object instance;
            try {
                instance = clazz.getConstructor(JSONObject.class).newInstance(param);
            } catch (NoSuchMethodException e) {
                // Only reached when no JSONObject constructor exists. Failures here are
                // ReflectiveOperationException and fall to the outer catch.
                instance = clazz.newInstance();
            }
            // A class that builds but does not implement IMulInstanceDelegate gives null, as a
            // failure does, but without a log line.
            return instance instanceof IMulInstanceDelegate ? (IMulInstanceDelegate) instance : null;
        } catch (ReflectiveOperationException e) {
            Logger.w("InvokeJsMethodUtils", "new instance of " + className + " failed: " + e);
            return null;
        }
    }
}
