package com.nd.sdp.userinfoview.sdk;

import android.support.annotation.WorkerThread;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.List;
import java.util.Map;

/**
 *
 * userinfoview内存cache操作
 */
public interface IUIVSOperator {
    /**
     * 请求与决策
     *
     * @param request 请求
     */
    @WorkerThread
    List<DBUserInfo> getItems(Request request) throws UIVException;


    /**
     * 请求与决策
     *
     * @param component 请求component
     * @param uid 请求uid
     * @param extraParams 请求参数
     * @param result 结果
     * @return 是否可以返回true-只返回当前结果，不在请求服务器数据。
     */
    boolean onMemory(String component, long uid, Map<String, String> extraParams, List<DBUserInfo> result);

}
