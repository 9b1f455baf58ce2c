package com.nd.sdp.android.unclemock.common;

import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry keyed by T; subclasses fill it in their constructors. Lookups are in registration
 * order, which subclasses may rely on.
 */
public class BaseFactory<T,R> {
    // keeps registration order, so longer keys registered first are matched first
    protected Map<T, R> mMap = new LinkedHashMap<>();

    public BaseFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear(){
        mMap.clear();
    }

    /**
     * 获得对象
     * @param t key
     * @return 注册的对象
     */
    public R get(T t) {
        // Returns null when t was never registered.
        return mMap.get(t);
    }

    public void register(T t, R r) {
        // Re-registering an existing key replaces the value but keeps the key's original position.
        mMap.put(t,r);
    }

    /**
     * 剔除注册
     * @param t key
     */
    public void remove(T t) {
        mMap.remove(t);
    }

    /**
     * 替换key所注册的对象
     * @param t key
     * @param r 新的注册对象
     */
    public void replace(T t, R r) {
        // Removing first moves t to the end of the iteration order; a plain put would keep its old
        // place.
        mMap.remove(t);
        mMap.put(t,r);
    }
}
