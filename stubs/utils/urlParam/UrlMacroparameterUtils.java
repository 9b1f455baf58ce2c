/* Stand-in for the social components' URL macro helper (not served). */
package utils.urlParam;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the macros of a URL: #uid# and #displayName# from a UrlParamValue, and ${event} from the
 * "result" of that synchronous app factory event (removed when no component answers).
 */
public class UrlMacroparameterUtils {
    private static final Pattern COMPONENT_MACRO = Pattern.compile("\\$\\{(\\S+?)\\}");

    /** The user a page is about. */
    public static class UrlParamValue {
        public long toUid;
        public String displayName;
    }

    public static String replaceUrlParam(String url, UrlParamValue params) {
        if (url == null || params == null) {
            return url;
        }
        String result = url.replace("#uid#", String.valueOf(params.toUid));
        try {
            return result.replace("#displayName#", params.displayName == null ? "" : URLEncoder.encode(params.displayName, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return result;
        }
    }

    public static String getUrlReplaceResultFromComponent(Context context, String url) {
        if (url == null) {
            return null;
        }
        Matcher m = COMPONENT_MACRO.matcher(url);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            MapScriptable[] results = AppFactory.instance().triggerEventSync(context, m.group(1), null);
            Object value = results != null && results.length > 0 && results[0] != null ? results[0].get("result") : null;
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : String.valueOf(value)));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
