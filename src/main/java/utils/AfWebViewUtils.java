package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.Map;

import utils.urlParam.UrlMacroparameterUtils;

/** Opens web pages in the app factory's web container, and hands it objects for its JS code. */
public class AfWebViewUtils {
    public static void startAfWebView(Context context, String url, String title) {
        startAfWebView(context, url, title, null, false, null);
    }

    /** Opens the URL (its macros filled from params when given) as an app factory page. */
    public static void startAfWebView(Context context, String url, String title, Map<String, Object> extras,
                                      boolean needLogin, UrlMacroparameterUtils.UrlParamValue params) {
        String target = params == null ? url : UrlMacroparameterUtils.replaceUrlParam(url, params);
        AppFactory.instance().goPage(context, target);
    }

    /** Makes a JS module available to the JS code of web pages (the web container's bridge, under its entry name). */
    public static void injectToJS(Context context, String name, IJsModule jsObject) {
        AppFactory.instance().injectJsModule(jsObject);
    }
}
