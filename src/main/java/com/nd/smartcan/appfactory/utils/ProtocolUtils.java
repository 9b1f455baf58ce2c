/*
 * Static helpers for page addresses: query parsing, URL coding, mapping through the route table,
 * and deciding whether a page needs login. goLogin stores one command and opens the login page;
 * runLoginCommand later takes that command and runs it once. Other helpers build component ids,
 * data directories, timing JSON, result JSON and drawable ids, open the developer tool page and
 * exit the app.
 */
package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面协议的解析、路由、登录检查与组件 id 的工具
 */
public final class ProtocolUtils {

    private static final String TAG = "ProtocolUtils";
    /** 登录页 */
    public static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";
    /** 开发者工具页面 */
    private static final String DEV_TOOL_ACTIVITY = "com.nd.component.devtool.DevToolActivity";
    /** 登录完成后要执行的命令, 由 afterLogin 执行 */
    private static ApfCommand sPendingLoginCommand;

    private ProtocolUtils() {
    }

    public static boolean isEmpty(String value) {
        // Text made only of whitespace counts as empty.
        return value == null || value.trim().length() == 0;
    }

    public static String getComId(String namespace, String name) {
        // For example, com.nd.social and news give com.nd.social.news. A null part shows up as the
        // text null.
        return namespace + "." + name;
    }

    public static String getDataDir(Context context, String dirName) {
        File dir = new File(context.getFilesDir(), dirName);
        // The result of mkdirs is ignored, so an existing directory is fine and the path comes
        // back either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** url 中 ? 之后的 key=value 参数, 值保持编码 */
    public static Map<String, String> parseParam(String url) {
        Map<String, String> param = new HashMap<String, String>();
        int query = url == null ? -1 : url.indexOf('?');
        if (query >= 0) {
            // Only the first = splits a pair, so a=b=c gives a:"b=c". For example, x=1&y&=2 gives
            // x:"1", y:"" and "=2":"". Empty pairs are dropped, and a repeated key keeps its last
            // value.
            for (String pair : url.substring(query + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    param.put(pair.substring(0, eq), pair.substring(eq + 1));
                } else if (pair.length() > 0) {
                    param.put(pair, "");
                }
            }
        }
        return param;
    }

    public static String UriDecode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Decoding also turns + into a space. A malformed % sequence throws
            // IllegalArgumentException, and the input comes back unchanged.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    public static String UriEncode(String value) {
        return URLEncoder(value);
    }

    public static String URLEncoder(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Encodes in form style, so a space becomes + and a slash becomes %2F.
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** 路由表 app/route.json: 源地址(不含参数) -> 目标地址 */
    public static Map<String, RouteBean> parseRouteToRouteBean(IJsonFactory factory) {
        Map<String, RouteBean> routes = new HashMap<String, RouteBean>();
        Map<String, Object> json = factory == null ? null : factory.getMapByPath("/app/route.json");
        if (json != null) {
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                // Keys are matched against the address before ?, so route keys must hold no query.
                // Any JSON value becomes text through String.valueOf.
                routes.put(entry.getKey(), new RouteBean(String.valueOf(entry.getValue())));
            }
        }
        return routes;
    }

    /** 按路由表转换 url; 参数随之带上 */
    public static PageUri goPageRoute(String url, Map<String, RouteBean> routeMap) {
        if (url != null && routeMap != null) {
            int query = url.indexOf('?');
            RouteBean route = routeMap.get(query >= 0 ? url.substring(0, query) : url);
            if (route != null) {
                PageUri routed = new PageUri(route.getTarget());
                routed.setParam(parseParam(url));
                return routed;
            }
        }
        // With no hit or a null map, the address is kept as it is. A null url gives a PageUri
        // whose parts are all null.
        return new PageUri(url);
    }

    /** 未登录时, 只有登录组件的页面和页面属性 _allow_guest 为 true 的组件页面可以打开 */
    public static boolean needAuthCheck(PageUri uri) {
        // No check is needed for a non-cmp address or when a user is signed in. The last test
        // holds only when the plugin is exactly com.nd.sdp.uc_component, so every page of the
        // login component opens freely.
        if (uri == null || !"cmp".equals(uri.getProtocol()) || UCManager.getInstance().getCurrentUser() != null
                || LOGIN_PAGE.startsWith("cmp://" + uri.getPlugin() + "/")) {
            return false;
        }
        ConfigManager configManager = AppFactory.instance().getConfigManagerImp();
        // Without a config manager no login is needed. Otherwise login is needed unless the page
        // attribute _allow_guest is exactly the text true.
        return configManager != null
                && !"true".equals(configManager.getPageAttribute(uri.getPlugin(), uri.getPageName(), "_allow_guest"));
    }

    public static boolean needAuthCheck(String url) {
        return needAuthCheck(new PageUri(url));
    }

    /** 打开登录页; 登录后(afterLogin)执行 command */
    public static void goLogin(Context context, ApfCommand command, boolean clearTask) {
        // Stored before navigating, so the command is already in place when login finishes.
        sPendingLoginCommand = command;
        AppFactory.instance().goPage(context, LOGIN_PAGE);
        if (clearTask && context instanceof Activity) {
            // Closes this activity and those below it with the same affinity, so back cannot
            // return to them. The login page was started just before.
            ActivityCompat.finishAffinity((Activity) context);
        }
    }

    /** 登录完成: 执行等待登录的命令 */
    public static void runLoginCommand() {
        ApfCommand command = sPendingLoginCommand;
        // Cleared before running, so a command that calls goLogin again keeps its new command. A
        // thrown exception is only logged.
        sPendingLoginCommand = null;
        if (command != null) {
            try {
                command.execute();
            } catch (Exception e) {
                Logger.w(TAG, "login command error " + e.getMessage());
            }
        }
    }

    /** 设置日志等级的 url; 本应用没有这类地址 */
    public static boolean changeLogLevel(Context context, String url) {
        // Returns false for every url.
        return false;
    }

    /** 主组件的 devtool 页面即开发者工具 */
    public static boolean openDevTool(Context context, String url) {
        PageUri uri = new PageUri(url);
        if (!"cmp".equals(uri.getProtocol()) || !"devtool".equals(uri.getPageName())
                || !"com.nd.smartcan.appfactory.main_component".equals(uri.getPlugin())) {
            return false;
        }
        Intent intent = new Intent().setClassName(context, DEV_TOOL_ACTIVITY);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static String getPerInfo(String method, String name, boolean isAsync, String beginTime) {
        JSONObject info = new JSONObject();
        try {
            // beginTime is epoch milliseconds as text; a begin of 1000 read at 1250 gives cost
            // 250. If it does not parse, the object keeps method, name, async and begin but has no
            // cost.
            info.put("method", method).put("name", name).put("async", isAsync).put("begin", beginTime)
                    .put("cost", System.currentTimeMillis() - Long.parseLong(beginTime));
        } catch (JSONException | NumberFormatException e) {
            Logger.w(TAG, "getPerInfo " + e.getMessage());
        }
        return info.toString();
    }

    public static String getSuccessMessage(boolean success) {
        // For example, true gives {"result":true}.
        return "{\"result\":" + success + "}";
    }

    public static void doExitApplication() {
        // App-factory cleanup runs first, then System.exit(0) ends the process, so nothing after
        // this call runs.
        AppFactory.instance().onDestroy();
        System.exit(0);
    }

    /** 以文件名(可带扩展名)查找 drawable, 没有时为 0 */
    public static int getDrawableId(Context context, String name) {
        if (isEmpty(name)) {
            return 0;
        }
        int dot = name.lastIndexOf('.');
        // For example, icon.png looks up icon, while a name starting with a dot is used whole.
        // getIdentifier returns 0 when no drawable matches.
        return context.getResources().getIdentifier(dot > 0 ? name.substring(0, dot) : name, "drawable", context.getPackageName());
    }
}
