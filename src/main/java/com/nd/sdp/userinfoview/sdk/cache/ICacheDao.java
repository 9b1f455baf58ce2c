/*
 * Read and write contract for cached user info, looked up by component, uid and extra params, with
 * a timestamp on reads.
 */
package com.nd.sdp.userinfoview.sdk.cache;

import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.List;
import java.util.Map;

public interface ICacheDao {

    List<DBUserInfo> query(String component, long uid, long timestamp, Map<String, String> ext);

    void update(DBUserInfo userInfo, Map<String, String> extraParams);

}
