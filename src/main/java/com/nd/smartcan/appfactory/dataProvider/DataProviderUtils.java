/*
 * Static checks that throw on misuse. An empty or null provider name gives
 * IllegalArgumentException, and a call on the main thread gives IllegalStateException.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

/**
 * 数据提供方的约束检查
 */
public final class DataProviderUtils {

    private DataProviderUtils() {
    }

    /** provider 须有名称; 过滤列表可为空 */
    public static void checkParamValid(String name, List<String> filterList) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("provider name is empty");
        }
    }

    /** 查询可能访问网络或数据库, 不能在主线程进行 */
    public static void checkIsNotMianLoop() {
        // myLooper is null on a thread without a looper, which never equals the main looper, so
        // such threads pass.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("data provider queried on the main thread");
        }
    }
}
