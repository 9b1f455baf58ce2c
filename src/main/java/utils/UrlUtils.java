package utils;

import android.net.Uri;
import android.util.Patterns;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.util.Map;
import java.util.regex.Pattern;

/** Web addresses in texts, and the values the app's URL templates take. */
public final class UrlUtils {
    /** A web address, as Android recognises one in text. */
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    private UrlUtils() {
    }

    /** The address to open for a matched text: http:// is put in front when it names no scheme. */
    public static String makeUrl(String text) {
        return text.matches("(?i)^[a-z][a-z0-9+.-]*://.*") ? text : "http://" + text;
    }

    /** The signed-in user's organisation name (its org_exinfo "org_name"); "" when there is none. */
    public static String getOrgName() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        Object name = user == null || user.getUser() == null ? null : user.getUser().getOrgExInfo().get("org_name");
        return name == null ? "" : String.valueOf(name);
    }

    /** The URL with each name=value of the map added to its query, unless the query has that name already. */
    public static String appendExtInfoAfterUrl(String url, Map<String, String> extInfo) {
        if (url == null || extInfo == null || extInfo.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        int hash = url.indexOf('#');
        StringBuilder sb = new StringBuilder(hash < 0 ? url : url.substring(0, hash));
        for (Map.Entry<String, String> e : extInfo.entrySet()) {
            if (uri.getQueryParameter(e.getKey()) == null) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            }
        }
        return hash < 0 ? sb.toString() : sb.append(url.substring(hash)).toString();
    }
}
