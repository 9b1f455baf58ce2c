package com.nd.sdp.userinfoview.sdk.interceptor;

import com.nd.sdp.userinfoview.sdk.entity.SMUserInfos;

import java.util.List;
import java.util.Map;

/**
 * Asks the user-info service for the information of some users of a component.
 */
public interface IInterceptor {
    SMUserInfos query(String component, List<Long> uids, Map<String, String> ext) throws Exception;
}
