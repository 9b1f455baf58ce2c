/*
 * Stand-in for the maker's content-service SDK class of the same name (not served): a download's
 * outcome, which the SDK reports to its log service, goes to the app's log.
 */
package com.nd.smartcan.content.obj.log;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;
import java.util.Map;

public class LogUtil {

    public static void sendErrorLog(String url, Object cacheDir, Map<String, Object> parameters, Object session,
                                    int tries, List<String> hosts, String result, String message) {
        sendErrorLog(url, cacheDir, parameters, session, tries, hosts, result, message, null, null, null);
    }

    public static void sendErrorLog(String url, Object cacheDir, Map<String, Object> parameters, Object session,
                                    int tries, List<String> hosts, String result, String message,
                                    String token, String policy, String expireAt) {
        Logger.w("ContentDownload", result + " " + url + " tries " + tries + " hosts " + hosts
                + (expireAt == null ? "" : " token expires " + expireAt) + " " + message);
    }
}
