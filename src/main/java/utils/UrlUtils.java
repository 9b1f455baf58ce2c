package utils;

import android.net.Uri;
import android.util.Patterns;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;
import java.util.regex.Pattern;

/** Web addresses in texts, and the parameters that the social components add to them. */
public final class UrlUtils {
    /** A web address inside a text. */
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    private UrlUtils() {
    }

    /** Gives an address without a scheme "http://", so that it can be opened. */
    public static String makeUrl(String url) {
        if (url == null || url.contains("://")) {
            return url;
        }
        return "http://" + url;
    }

    /** Adds each entry of the map to the address's query, unless the address names it already. */
    public static String appendExtInfoAfterUrl(String url, Map<String, String> extInfo) {
        if (url == null || extInfo == null || extInfo.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> e : extInfo.entrySet()) {
            if (uri.getQueryParameter(e.getKey()) == null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    /** The name of the signed-in user's organisation, "" when there is none. */
    public static String getOrgName() {
        CurrentUser current = UCManager.getInstance().getCurrentUser();
        User user = current == null ? null : current.getUser();
        Map<String, Object> org = user == null ? null : user.getOrgExInfo();
        Object name = org == null ? null : org.get("org_name");
        return name == null ? "" : name.toString();
    }
}
