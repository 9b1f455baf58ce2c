/*
 * Reads app configuration compiled into generated G_* classes, which are looked up by reflection
 * from a config file path, and assembles native component entries from two such configs. It also
 * holds small locale and build-type helpers.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 配置读取工具: 生成的 G_* 配置类、组件列表、语言
 */
public final class ConfigUtils {

    private static final String GENERATE_PACKAGE = "com.nd.smartcan.appfactory.generate.G_";

    private ConfigUtils() {
    }

    /**
     * 配置文件名对应的生成类: zhCN/pages/pages.json 由 G_zhCN_pages_pages 生成. 没有该类时为 null.
     */
    public static Object readGenerated(String name) {
        // The leading slash is dropped, ".json" is removed and slashes become underscores, so
        // /zhCN/pages/pages.json becomes ...G_zhCN_pages_pages.
        String className = GENERATE_PACKAGE + name.replaceFirst("^/", "").replace(".json", "").replace('/', '_');
        try {
            // The class needs a public no-argument constructor. List creators are tried first, and
            // any other class is treated as a map creator.
            Object creator = Class.forName(className).newInstance();
            if (creator instanceof IJsonListCreator) {
                return ((IJsonListCreator) creator).createList();
            }
            return ((IJsonMapCreator) creator).createMap();
        } catch (ClassNotFoundException e) {
            // A missing class means there is no such config; other reflection failures are wrapped
            // with the class name.
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }

    /**
     * 组件列表: app/components.json 中有 native-android 类名的组件, 属性与事件取自
     * {language}/components/build.json.
     */
    @SuppressWarnings("unchecked")
    public static List<ComponentEntry> readComponentEntries(String language) {
        Map<String, Map<String, Object>> builds = new HashMap<String, Map<String, Object>>();
        // The build config is optional: if it is not a list, entries get no properties or events.
        Object buildList = readGenerated(language + "/components/build.json");
        if (buildList instanceof List) {
            for (Object item : (List<Object>) buildList) {
                Map<String, Object> build = (Map<String, Object>) item;
                // Builds are indexed by the id ProtocolUtils makes from namespace and name, so
                // each component below finds its build in one lookup. A later duplicate id
                // overwrites an earlier one.
                builds.put(comId(build.get("component")), build);
            }
        }
        List<ComponentEntry> entries = new ArrayList<ComponentEntry>();
        for (Object item : (List<Object>) readGenerated("app/components.json")) {
            Map<String, Object> component = (Map<String, Object>) item;
            Object android = component.get("native-android");
            String className = android instanceof Map ? (String) ((Map<String, Object>) android).get("class") : null;
            // Components without a non-blank native-android class are skipped.
            if (className == null || className.trim().length() == 0) {
                continue;
            }
            Map<String, Object> name = (Map<String, Object>) component.get("component");
            Map<String, Object> build = builds.get(comId(name));
            Map<String, Object> properties = build == null ? null : (Map<String, Object>) build.get("properties");
            List<HandlerEventInfo> events = new ArrayList<HandlerEventInfo>();
            if (build != null && build.get("event") instanceof Map) {
                for (Map.Entry<String, Object> event : ((Map<String, Object>) build.get("event")).entrySet()) {
                    // Each handler of an event becomes one HandlerEventInfo, so an event with two
                    // handlers gives two entries.
                    for (Object handler : (List<Object>) event.getValue()) {
                        Map<String, Object> h = (Map<String, Object>) handler;
                        HandlerEventInfo info = new HandlerEventInfo();
                        info.setmWantReristerEventName(event.getKey());
                        info.setHandlerEventDealWithMethod((String) h.get("handler"));
                        info.setWantReristerId(comId(h.get("component")));
                        // Only the value "0" means asynchronous; a missing sync field reads as
                        // "null" and counts as sync.
                        info.setIsSyncRegister(!"0".equals(String.valueOf(h.get("sync"))));
                        events.add(info);
                    }
                }
            }
            entries.add(new ComponentEntry((String) name.get("namespace"), (String) name.get("name"), className.trim(),
                    events, properties == null ? new HashMap<String, Object>() : properties));
        }
        return entries;
    }

    @SuppressWarnings("unchecked")
    private static String comId(Object component) {
        Map<String, Object> map = (Map<String, Object>) component;
        return ProtocolUtils.getComId((String) map.get("namespace"), (String) map.get("name"));
    }

    /** 读取 assets 的策略只能设置一次 */
    public static boolean checkIGetAsertsStrategy(IGetAsertsStrategy current, IGetAsertsStrategy strategy) {
        // True only when no strategy is set yet and the new one is non-null.
        return current == null && strategy != null;
    }

    /** 系统语言, 如 zh-CN; withCountry 为 false 时只有语言 */
    public static String getCurrentSystemLanguage(boolean withCountry) {
        Locale locale = Locale.getDefault();
        // For example, zh_CN gives "zh-CN"; with withCountry false, or with a locale that has no
        // country, the result is just "zh".
        return withCountry && locale.getCountry().length() > 0 ? locale.getLanguage() + "-" + locale.getCountry() : locale.getLanguage();
    }

    public static boolean isRelease(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /** 按 zh-CN 这样的语言设置资源的 Locale */
    public static void updateResConfig(Context context, String language) {
        if (context == null || language == null || language.length() == 0) {
            return;
        }
        // Splits on '-' or '_', so "zh-CN" and "zh_CN" both give Locale("zh", "CN") and "en" gives
        // Locale("en"); any third part is ignored.
        String[] parts = language.split("[-_]");
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]));
        // The app's resource configuration is updated in place, so later lookups through this
        // context use the new locale.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
