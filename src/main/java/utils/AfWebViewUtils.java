package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.urlParam.UrlMacroparameterUtils;

/** Opens web pages in the app factory's web container, and hands it objects for its JS code. */
public class AfWebViewUtils {
    private static final Map<String, Object> JS_OBJECTS = new ConcurrentHashMap<>();

    public static void startAfWebView(Context context, String url, String title) {
        startAfWebView(context, url, title, null, false, null);
    }

    /** Opens the URL (its macros filled from params when given) as an app factory page. */
    public static void startAfWebView(Context context, String url, String title, Map<String, Object> extras,
                                      boolean needLogin, UrlMacroparameterUtils.UrlParamValue params) {
        String target = params == null ? url : UrlMacroparameterUtils.replaceUrlParam(url, params);
        AppFactory.instance().goPage(context, target);
    }

    /** Makes an object available to the JS code of web pages under that name. */
    public static void injectToJS(Context context, String name, Object jsObject) {
        JS_OBJECTS.put(name, jsObject);
    }

    public static Object getInjectedObject(String name) {
        return JS_OBJECTS.get(name);
    }
}
