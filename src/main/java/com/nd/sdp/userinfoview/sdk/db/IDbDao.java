/*
 * Cache contract for user info rows: a query by component, uid, invalidation timestamp and extra
 * params that may block and be interrupted, plus a batch update.
 */
package com.nd.sdp.userinfoview.sdk.db;

import android.support.annotation.NonNull;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.List;
import java.util.Map;

public interface IDbDao {

    @NonNull
    List<DBUserInfo> query(String component, long uid,
                           long invalidTimeStamp, Map<String, String> extraParams)
            throws InterruptedException;

    void update(List<DBUserInfo> dbUserInfos);
}
