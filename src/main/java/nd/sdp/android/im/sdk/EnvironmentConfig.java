package nd.sdp.android.im.sdk;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The addresses of the IM services: the properties of the IM service ("com.nd.social.im") in the
 * app's service configuration (GROUP_URL, ENTITY_GROUP_URL, AGENT_URL, ...), unless set here.
 */
public final class EnvironmentConfig {
    /** The id of the IM service in the app's configuration. */
    public static final String SERVICE_ID = "com.nd.social.im";

    private static final Map<String, String> properties = new HashMap<>();

    private EnvironmentConfig() {
    }

    /** Takes the IM component's properties; each one given replaces the one held. */
    public static synchronized void setProperties(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                if (entry.getValue() != null) {
                    properties.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
    }

    public static synchronized String getProperty(String key) {
        String value = properties.get(key);
        if (value == null && AppFactory.instance().getConfigManager() != null) {
            IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(SERVICE_ID);
            value = service == null ? null : service.getProperty(key, null);
        }
        return value;
    }

    /** The address without a trailing slash. */
    private static String url(String key) {
        String url = getProperty(key);
        return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getGroupUrl() {
        return url("GROUP_URL");
    }

    public static String getEntityGroupUrl() {
        return url("ENTITY_GROUP_URL");
    }

    public static String getGroupAvatarService() {
        return getProperty("GROUP_AVATAR_SERVICE");
    }

    public static String getGroupRoleSystemH5BaseUrl() {
        return url("IM_GROUP_ROLE_SYSTEM_H5_URL");
    }

    public static String getGroupLevelH5BaseUrl() {
        return url("IM_GROUP_LEVEL_H5_URL");
    }

    public static String getGroupRecommendUrl() {
        return url("IM_RECOMMEND_GROUP_URL");
    }

    public static String getAgentUrl() {
        return url("AGENT_URL");
    }

    public static String getAgentAvatarService() {
        return getProperty("AGENT_AVATAR_SERVICE");
    }

    public static String getFriendUrl() {
        return url("FRIEND_URL");
    }

    public static String getPspUrl() {
        return url("PSP_URL");
    }

    public static String getHistoryMsgUrl() {
        return url("HISTORY_MSG_URL");
    }

    /** The IM message server, as http://IM_LBS_HOST:IM_LBS_HOST_PORT. */
    public static String getIMServerUrl() {
        String host = getProperty("IM_LBS_HOST");
        String port = getProperty("IM_LBS_HOST_PORT");
        return host == null ? null : "http://" + host + (port == null ? "" : ":" + port);
    }
}
