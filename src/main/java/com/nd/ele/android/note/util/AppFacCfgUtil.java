/*
 * Reads the note component's host settings and flags from the app-factory configuration. The two
 * host values come from the component's service bean and are cached in static fields by the
 * private constructor, so getInstance() must run before getEleNoteApi() or getEleNoteGateWay()
 * return anything but null. The readComponentConfig methods query the component config bean on
 * every call and fall back to the caller's default when no bean exists. The service-property
 * reader instead falls back to an empty string.
 */
package com.nd.ele.android.note.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public class AppFacCfgUtil {

    /**
     * Identifier used to look up both the component config bean and the service bean.
     */
    private static String componentId = "com.nd.sdp.component.ele-note";

    private static final String KEY_NOTE_API = "ele_note_api_host";
    private static final String KEY_NOTE_GATE_WAY = "ele_note_gate_way_host";
    /**
     * Cached host values, filled only when the singleton is first constructed and never refreshed
     * afterwards.
     */
    private static String ELE_NOTE_API;
    private static String ELE_NOTE_GATE_WAY;

    /**
     * Volatile so the double-checked locking in getInstance() never hands out a partly built
     * instance.
     */
    private static volatile AppFacCfgUtil instance;

    public static String getEleNoteApi() {
        return ELE_NOTE_API;
    }

    public static String getEleNoteGateWay() {
        return ELE_NOTE_GATE_WAY;
    }

    /**
     * Loads both hosts once; each becomes "" when no service bean is registered.
     */
    private AppFacCfgUtil() {
        ELE_NOTE_API = readServiceProperty(KEY_NOTE_API);
        ELE_NOTE_GATE_WAY = readServiceProperty(KEY_NOTE_GATE_WAY);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
     * and the second check inside the lock keeps two racing threads from both constructing it.
     */
    public static AppFacCfgUtil getInstance() {
        if (instance == null) {
            synchronized (AppFacCfgUtil.class) {
                if (instance == null) {
                    instance = new AppFacCfgUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Returns defaultValue untouched when the component has no config bean; otherwise the bean
     * resolves the key with the same default and the result is logged.
     */
    public static boolean readComponentConfigBoolean(String propertiesKey, boolean defaultValue) {
        boolean propertiesValue = defaultValue;
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        if (configBean != null) {
            propertiesValue = configBean.getPropertyBool(propertiesKey, defaultValue);
            Log.d("mystudy", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
        }
        return propertiesValue;
    }

    public static String readComponentConfigString(String propertiesKey, String defaultValue) {
        String propertiesValue = defaultValue;
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        if (configBean != null) {
            propertiesValue = configBean.getProperty(propertiesKey, defaultValue);
            Log.d("mystudy", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
        }
        return propertiesValue;
    }

    /**
     * Unlike the component readers, takes no default: a missing service bean or missing key yields
     * "".
     */
    public static String readServiceProperty(String propertiesKey) {
        String propertiesValue = "";
        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean(componentId);
        if (configBean != null) {
            String defaultValue = "";
            propertiesValue = configBean.getProperty(propertiesKey, defaultValue);
        }
        return propertiesValue;
    }
}
