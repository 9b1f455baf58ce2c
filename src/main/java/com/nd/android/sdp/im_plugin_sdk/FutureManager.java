/*
 * Lazily loads one implementation class per interface class by its fully qualified name, creates
 * it once and caches the object. getFunction checks the instance cache first; newFunction gets the
 * class from getClass, which caches it and stores FooClass when the name cannot be loaded. It then
 * builds the object by its no-argument constructor. Any failure returns null rather than throwing.
 */
package com.nd.android.sdp.im_plugin_sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public enum  FutureManager {
    INSTANCE;
    private static final String TAG = "FutureManager";

    private HashMap<Class, Object> mFunctionInstanceMap = new HashMap<>();
    private HashMap<Class, Class> mFunctionClassMap = new HashMap<>();

    FutureManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The name is used only on the first lookup for an interface; later calls reuse the cached
     * class even if another name is passed. After a ClassNotFoundException this call still returns
     * null, while the FooClass marker makes later calls skip Class.forName.
     */
    private Class getClass(Class interfaceClass, String realClassName) {
        Class realClass = mFunctionClassMap.get(interfaceClass);
        if (realClass == null) {
            try {
                realClass = Class.forName(realClassName);
                mFunctionClassMap.put(interfaceClass, realClass);
            }catch (ClassNotFoundException e) {
                e.printStackTrace();
                mFunctionClassMap.put(interfaceClass, FooClass.class);
            }
        }
        return realClass;
    }

    private Object newFunction(Class interfaceClass, String realClassName) {
        try {
            Class realFunctionClass = getClass(interfaceClass, realClassName);
            if(realFunctionClass != null && !realFunctionClass.equals(FooClass.class)) {
                // newInstance needs an accessible no-argument constructor. If it fails nothing is
                // cached, so the next call tries again.
                Object realFunction = realFunctionClass.newInstance();
                mFunctionInstanceMap.put(interfaceClass, realFunction);
                return realFunction;
            }else {
                return null;
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Object getFunction(Class interfaceClass, String realClassName) {
        if(interfaceClass == null || TextUtils.isEmpty(realClassName)) {
            return null;
        }

        Object instance = mFunctionInstanceMap.get(interfaceClass);
        if(instance == null) {
            instance = newFunction(interfaceClass, realClassName);
        }
        return instance;
    }

    // Marks an implementation class that could not be found
    private class FooClass {
        private FooClass() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
