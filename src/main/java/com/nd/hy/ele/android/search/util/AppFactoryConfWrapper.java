/*
 * Reads this search component's settings from the AppFactory config manager, keyed by a component
 * id held in a static field. setComponentId must run before get(), which otherwise throws. get()
 * then lazily creates the single shared instance. The instance getters pass a fixed key and a
 * default to the static readers, and getHostByEframe resolves the server host for the current
 * environment channel.
 */
package com.nd.hy.ele.android.search.util;

import android.util.Log;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public class AppFactoryConfWrapper {
    //AppFactory Conf related
    public static final String COMPONENT_KEY_COURSE_CMP_DOMAIN = "course_cmp_domain";
    public static final String COMPONENT_KEY_SEARCH_TYPE = "search_type";
    public static final String COMPONENT_KEY_SHOW_TASK = "show_task";

    private static AppFactoryConfWrapper wrapper;
    /**
     * Null until setComponentId is called; get() uses this to detect that setup has not happened.
     */
    private static String componentId = null;

    private AppFactoryConfWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AppFactoryConfWrapper get() {
        if (componentId == null) {
            throw new ExceptionInInitializerError(
                    "Please call setComponentId() to initialize Wrapper before get().");
        }
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    /**
     * Returns defaultValue unchanged when no config bean exists for the component id. Otherwise
     * the bean's own default handling covers a missing key.
     */
    public static boolean readComponentConfigBoolean(String key, boolean defaultValue) {
        boolean result = defaultValue;
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(
                componentId);
        if (configBean != null) {
            result = configBean.getPropertyBool(key, defaultValue);
            Log.d("EleSearch", "componentConf propertiesKey=" + key + ", propertiesValue=" + result);
        }
        return result;
    }

    public static String readComponentConfigString(String key, String defaultValue) {
        String result = defaultValue;
        IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean(
                componentId);
        if (configBean != null) {
            result = configBean.getProperty(key, defaultValue);
            Log.d("EleSearch", "componentConf propertiesKey=" + key + ", propertiesValue=" + result);
        }

        return result;
    }

    public static AppFactoryConfWrapper setComponentId(String componentId) {
        AppFactoryConfWrapper.componentId = componentId;
        Log.d("EleSearch", "setComponentId call. componentId:[" + componentId + "]");
        // Returns the current instance, which is still null if get() has never been called.
        return wrapper;
    }

    public String getCourseDomain() {
        return readComponentConfigString(COMPONENT_KEY_COURSE_CMP_DOMAIN,
                "com.nd.sdp.component.elearning-course/ecourse");
    }

    /**
     * 通过新 E帧 方式获取域名
     * @return
     */
    public String getHostByEframe() {
        String hostUrl = "";
        try {
            // Any exception from the lookup is swallowed and the empty string is returned. The
            // data module treats that as a signal to use its fallback URL.
            hostUrl = EleConfigPropertyUtils.getServerHost(componentId,
                    EleSearchAppHelper.getInstance().getEvChannelName(), "host");
            Log.d("EleSearch",
                    "环境配置参数：" + EleSearchAppHelper.getInstance().getEvChannelName() + ",  hostUrl=" + hostUrl);
        }catch (Exception e){

        }

        return hostUrl;
    }


    public String getSearchType() {
        // The default is a comma-separated list of three search types.
        return readComponentConfigString(COMPONENT_KEY_SEARCH_TYPE,
                "auxo-train,auxo-open-course,auxo-exam-center");
    }

    public boolean isShowTask() {
        return readComponentConfigBoolean(COMPONENT_KEY_SHOW_TASK, false);
    }
}
