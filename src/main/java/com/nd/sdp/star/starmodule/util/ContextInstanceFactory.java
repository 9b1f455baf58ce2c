/*
 * Keeps one instance of each class per Context, created on first request through the class's
 * no-argument constructor, which may be private. Contexts are held as weak keys, so their
 * instances can be collected along with the context.
 */
package com.nd.sdp.star.starmodule.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * context级单例工厂。<br>
 * 返回类的此Context下的唯一实例，需要实现无参构造器。<br>
 * 可以传入{@link AppContextUtils}中context，也可以传入业务开发中的context。<br>
 *
 */
public class ContextInstanceFactory {

    private static final Map<Context, Map<Class, Object>> instanceMap = new WeakHashMap<>();

    private ContextInstanceFactory() {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> T getInstance(@NonNull Context context, @NonNull Class<T> clazz) {
        Map<Class, Object> map;
        // The outer map is a plain WeakHashMap, so the per-context map must be created under its
        // lock.
        synchronized (instanceMap) {
            if ((map = instanceMap.get(context)) == null) {
                map = new ConcurrentHashMap<>();
                instanceMap.put(context, map);
            }
        }

        // Locking on the class object stops two threads from building two instances of it;
        // different contexts still get separate instances.
        synchronized (clazz) {
            if (map.get(clazz) == null) {
                try {
                    Constructor constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    map.put(clazz, constructor.newInstance());
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

            // When construction failed, nothing is stored and this returns null, so the next call
            // tries again.
            return (T) map.get(clazz);
        }
    }

    public static <T> T getInstance(@NonNull Class<T> clazz) {
        // Returns null when AppContextUtils has no context yet.
        return AppContextUtils.getContext() != null ? getInstance(AppContextUtils.getContext(), clazz) : null;
    }
}
