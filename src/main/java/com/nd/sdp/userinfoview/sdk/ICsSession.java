package com.nd.sdp.userinfoview.sdk;

import android.support.annotation.WorkerThread;

/**
 * 获取cs服务会话的sessionkey。
 */
public interface ICsSession {

    /**
     *获取sessionkey
     * @return sessionKey
     */
    @WorkerThread
    String get(boolean forceRefresh);

}
