/*
 * Base component for the Star module that reads settings from an Intent's extras first and from
 * component properties second, opens pages, and turns cmp, http and https event URLs into page
 * navigation with the event map added as query parameters. Once asynchronous init finishes, it
 * attaches ActivityStack and AppVisibleListener to the component context. Subclasses use the typed
 * property getters and registerEvent, and inherit the page and event handling.
 */
package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;
import java.util.Set;

/**
 * 扩展 ComponentBase 供 Star 模块使用
 */
public abstract class StarComponent extends ComponentBase {

    public StarComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any extra type, such as Integer or Boolean, comes back as its toString text. A missing or
     * null extra gives null. Callers check hasExtra first, so getExtras() is non-null here.
     */
    public static String getIntentString(@NonNull Intent intent, @NonNull String property) {
        Object obj = intent.getExtras().get(property);
        return obj == null ? null : obj.toString();
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. A
     * ContextThemeWrapper around an Activity gives true. The Application context gives false.
     */
    public static boolean isActivityContext(Context context) {
        if (context instanceof Activity) {
            return true;
        } else if (context instanceof ContextWrapper) {
            return isActivityContext(((ContextWrapper) context).getBaseContext());
        }
        return false;
    }

    /**
     * 初始化后关联 ActivityStack 与应用可见性监听
     */
    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // Both attach calls run after the parent's async init and use this component's context.
        ActivityStack.attach(getContext());
        AppVisibleListener.getInstance().attach(getContext());
    }

    /**
     * The Intent value wins only if it reads "true" or "false", ignoring case. Any other text,
     * such as "yes", falls through to the component property, then to defaultValue.
     */
    public boolean getPropertyBool(
            @Nullable Intent intent,
            @NonNull String property,
            boolean defaultValue) {
        if (intent != null && intent.hasExtra(property)) {
            String value = getIntentString(intent, property);
            if (Boolean.TRUE.toString().equalsIgnoreCase(value)) {
                return true;
            } else if (Boolean.FALSE.toString().equalsIgnoreCase(value)) {
                return false;
            }
        }

        String value = getProperty(property);
        if (Boolean.TRUE.toString().equalsIgnoreCase(value)) {
            return true;
        } else if (Boolean.FALSE.toString().equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    public int getPropertyInt(@Nullable Intent intent, @NonNull String property, int defaultValue) {
        if (intent != null && intent.hasExtra(property)) {
            String value = getIntentString(intent, property);
            // Only plain digit strings pass, so "-5" or " 5" fall back to the property. Digits
            // beyond int range make parseInt throw NumberFormatException.
            if (value != null && value.matches("\\d+")) {
                return Integer.parseInt(value);
            }
        }

        String value = getProperty(property);
        if (value != null && value.matches("\\d+")) {
            return Integer.parseInt(value);
        }
        return defaultValue;
    }

    @Nullable
    public String getPropertyString(@Nullable Intent intent, @NonNull String property) {
        // An extra that is present but null returns null and does not fall back to the property,
        // unlike the typed getters.
        if (intent != null && intent.hasExtra(property)) {
            return getIntentString(intent, property);
        }
        return getProperty(property);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper page = getPage(context, pageUri);
        if (page == null) {
            return;
        }

        Intent intent = page.getIntent();
        if (intent == null) {
            // Used only when the wrapper has no prepared Intent; it asks the wrapper to build one
            // for this context.
            intent = page.getIntent(context);
        }
        if (intent == null) {
            return;
        }

        if (isActivityContext(context)) {
            context.startActivity(intent);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an Activity from a
            // non-Activity context such as the Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // The result comes back to this activity, matched by the listener's request code.
        Activity activity = callBackListener.getActivityContext();

        PageWrapper pageWrapper = getPage(activity, pageUri);
        if (pageWrapper == null || pageWrapper.getClassName() == null) {
            return;
        }

        try {
            // The page class is loaded by name. An unknown name is only printed, and no page
            // starts.
            Class<?> aClass = Class.forName(pageWrapper.getClassName());
            Intent intent = new Intent(activity, aClass);

            if (pageWrapper.getParam() != null) {
                // Every page parameter is copied in as a String extra.
                for (Map.Entry<String, String> stringStringEntry : pageWrapper.getParam().entrySet()) {
                    intent.putExtra(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }

            activity.startActivityForResult(intent, callBackListener.getRequestCode());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInit() {
    }

    @Override
    protected MapScriptable receiveEvent(
            Context context,
            String url,
            final MapScriptable mapScriptable) {
        // A null URL gives null and triggers no navigation.
        if (url == null) {
            return null;
        }

        // cmp/http(s) 地址直接跳转页面，参数拼接到 url 上
        if (url.startsWith("cmp://") || url.startsWith("http://") || url.startsWith("https://")) {
            if (mapScriptable != null && mapScriptable.size() > 0) {
                StringBuilder sb = new StringBuilder(url);
                if (url.contains("?")) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                for (Map.Entry entry : (Set<Map.Entry>) mapScriptable.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    String key = entry.getKey().toString();
                    // Either name is sent under both uid and user_id with the same value. A map
                    // holding both keys produces each pair twice.
                    if ("uid".equals(key) || "user_id".equals(key)) {
                        sb.append("uid").append("=").append(entry.getValue()).append("&");
                        sb.append("user_id").append("=").append(entry.getValue()).append("&");
                        continue;
                    }
                    sb.append(key).append("=").append(entry.getValue()).append("&");
                }
                // Drops the trailing "&". If every entry was skipped, it drops the lone "?" or "&"
                // instead.
                url = sb.substring(0, sb.length() - 1);
            }
            AppFactory.instance().goPage(context, url);
            return null;
        }

        // Any other scheme goes to the base component's handling.
        return super.receiveEvent(context, url, mapScriptable);
    }

    protected void registerEvent(String eventName) {
        // Binds eventName to this component's id through AppFactory, and the same string fills
        // both name arguments.
        AppFactory.instance().registerEvent(
                getContext(),
                eventName,
                getId(),
                eventName,
                true);
    }
}
