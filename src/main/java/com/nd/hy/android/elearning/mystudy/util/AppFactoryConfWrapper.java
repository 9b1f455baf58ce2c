/*
 * Reads this component's settings from AppFactory's configuration, keyed by a static component id.
 * setComponentId must run before any reads; otherwise get() only logs a debug message and the
 * lookups use a null id. Component flags and titles come from the component config bean, with a
 * default per key. The host comes from the service bean. The EFrame getters ask
 * EleConfigPropertyUtils for a server host under fixed service names.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.util.Log;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * appfactory组件配置文件wrapper
 * <p>
 * 使用方法：
 * 在app中，增加如下配置项：
 * <consumer>
 * <component_id>%1$s</component_id>
 * <key>emylearn_host</key>
 * <value>服务地址</value>
 * </consumer>
 * 其中%1$s表示组件ID。也可以直接使用，但是强烈不建议。
 * 在程序中，调用AppFactoryConfWrapper.get().setComponentId();来设置组件ID
 */
public class AppFactoryConfWrapper {

    public static final String SERVICE_CONFIG_KEY_HOST = "emylearn_host";
    public static final String COMPONENT_CONFIG_KEY_APP_KEY = "app_key";
    public static final String COMPONENT_KEY_SHOW_TASK = "show_task";
    public static final String COMPONENT_KEY_SHOW_REQUEST = "show_require";
    public static final String COMPONENT_KEY_HIDE_TOP_FUN = "hide_top_fun";
    public static final String COMPONENT_KEY_HIDE_STUDY_EXAM = "hide_study_exam";
    public static final String COMPONENT_KEY_HIDE_STUDY_STATISTIC = "hide_study_statistic";
    public static final String COMPONENT_KEY_LEARNING_DELETE_SUPPORT = "learning_delete_support";
    public static final String COMPONENT_KEY_SHOW_REVIEW = "show_review";

    public static final String COMPONENT_KEY_TAB_TITLE_LEARING = "tab_title_learning";
    public static final String COMPONENT_KEY_TAB_TITLE_COMPLETED = "tab_title_completed";
    public static final String COMPONENT_KEY_TAB_TITLE_OBLIGATIONS="tab_title_obligations";
    public static final String COMPONENT_KEY_TAB_TITLE_REVIEW="tab_title_review";
    public static final String COMPONENT_KEY_TAB_TITLE_REQUIRE_COURSE="tab_title_require";
    public static final String COMPONENT_KEY_COURSE_CMP_DOMAIN = "course_cmp_domain";
    public static final String COMPONENT_KEY_SEARCH_TYPE = "search_type";

    /**
     * Shared by every read helper. It stays null until setComponentId is called.
     */
    private static String componentId = null;

    /**
     * The lazily created singleton returned by get().
     */
    private static  AppFactoryConfWrapper wrapper = null;

    private AppFactoryConfWrapper() {
    }

    /**
     * A missing component id does not stop execution. The exception is created, caught and only
     * logged at debug level, and the instance is still returned.
     */
    public static AppFactoryConfWrapper get() {
        if(componentId == null) {
            try {
                throw new Exception("Please call setComponentId() to initialize Wrapper before get().");
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
        }
        if(wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    /**
     * Always returns false and does not read COMPONENT_KEY_SHOW_REVIEW.
     */
    public boolean isShowReview(){
        return false;
    }

    /**
     * 是否显示任务
     *
     * @return true 显示，false 不显示
     */
    public boolean isShowTask() {
        return readComponentConfigBoolean(COMPONENT_KEY_SHOW_TASK, false);
    }

    /**
     * 是否显示抢课
     */
    public boolean isShowRequestTab() {
        return readComponentConfigBoolean(COMPONENT_KEY_SHOW_REQUEST, false);
    }

    /**
     * microCourse backstage hide for the flag.
     */
    public boolean isHideTopFun() {
        return readComponentConfigBoolean(COMPONENT_KEY_HIDE_TOP_FUN, false);
    }

    /**
     * 是否隐藏考试管理的考试。
     */
    public boolean isHideStudyExam() {
        // Unlike the other flags, this one defaults to true, so the exam is hidden when no bean or
        // key is present.
        return readComponentConfigBoolean(COMPONENT_KEY_HIDE_STUDY_EXAM, true);
    }

    /**
     * 是否隐藏考试管理的学习统计。
     */
    public boolean isHideStudyStatistic() {
        return readComponentConfigBoolean(COMPONENT_KEY_HIDE_STUDY_STATISTIC, false);
    }

    /**
     * 获取学习中的培训班tab的标题。
     */
    public String getTitleOfLearning() {
        return readComponentConfigString(COMPONENT_KEY_TAB_TITLE_LEARING, "");
    }

    /**
     * 获取已完成的tab的标题
     */
    public String getTitleOfCompleted() {
        return readComponentConfigString(COMPONENT_KEY_TAB_TITLE_COMPLETED, "");
    }

    /**
     * 获取必修的tab的标题
     */
    public String getTitleOfObligations() {
        return readComponentConfigString(COMPONENT_KEY_TAB_TITLE_OBLIGATIONS, "");
    }

    /**
     * 获取回顾的tab的标题。
     */
    public String getTitleOfReview() {
        return readComponentConfigString(COMPONENT_KEY_TAB_TITLE_REVIEW, "");
    }

    /**
     * 获取抢课tab的文本
     */
    public String getTitleOfRequireCourse() {
        return readComponentConfigString(COMPONENT_KEY_TAB_TITLE_REQUIRE_COURSE, "");
    }


    /**
     * 是否支持取消报名
     */
    public boolean isLearningDeleteSupport() {
        return readComponentConfigBoolean(COMPONENT_KEY_LEARNING_DELETE_SUPPORT, false);
    }

    /**
     * 课程详情域
     */
    public String getCourseDomain() {
        // Without a config bean, or if the bean returns the default, the built-in course domain is
        // used.
        return readComponentConfigString(COMPONENT_KEY_COURSE_CMP_DOMAIN, "com.nd.sdp.component.elearning-course/ecourse");
    }


    /**
     * 搜索页面url类型
     */
    public String getSearchType() {
        // The default is a comma-separated list of three search types.
        return readComponentConfigString(COMPONENT_KEY_SEARCH_TYPE, "auxo-train,auxo-open-course,auxo-exam-center");
    }

    /**
     * 服务地址。
     */
    public String getHost() {
        // Reads from the service bean rather than the component bean. It gives an empty string
        // when no service bean exists.
        return readServiceConfigString(SERVICE_CONFIG_KEY_HOST);
    }

    public String getAppKey() {
        return readComponentConfigString(COMPONENT_CONFIG_KEY_APP_KEY, "");
    }

    public String getCollectHostByEFrame() {
        // This key is used only in the log line. The lookup itself uses the component id with the
        // service name "assist" and the field "host".
        String propertiesKey = "assist_host";
        String propertiesValue = EleConfigPropertyUtils.getServerHost(componentId, "assist", "host");
        Log.d("mystudy", "readServiceConf propertieskey=" + propertiesKey + ",propertiesValue=" + propertiesValue);
        return propertiesValue;
    }

    /**
     * Same pattern as getCollectHostByEFrame, using the service name "emylearnenroll".
     */
    public String getEnrollHostByEFrame() {
        String propertiesKey = "emylearnenroll_host";
        String propertiesValue = EleConfigPropertyUtils.getServerHost(componentId, "emylearnenroll", "host");
        Log.d("mystudy", "readServiceConf propertieskey=" + propertiesKey + ",propertiesValue=" + propertiesValue);
        return propertiesValue;
    }

    /**
     * Same pattern, using the service name "emylearnservice".
     */
    public String getServiceHostByEFrame() {
        String propertiesKey = "emylearnservice_host";
        String propertiesValue = EleConfigPropertyUtils.getServerHost(componentId, "emylearnservice", "host");
        Log.d("mystudy", "readServiceConf propertieskey=" + propertiesKey + ",propertiesValue=" + propertiesValue);
        return propertiesValue;
    }

    /**
     * 通过Eframe读取host域。
     */
    public String getHostByEframe() {
        // Starts as an empty string, so any exception from the lookup below yields "". The other
        // EFrame getters let exceptions propagate.
        String propertiesValue = "";
        try {
            String propertiesKey = "emylearn_host";
            propertiesValue = EleConfigPropertyUtils.getServerHost(componentId, "emylearn", "host");
            Log.d("mystudy", "readServiceConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
        } catch (Exception ignored) {
        }
        return propertiesValue;
    }

    /**
     * 设置组件id
     *
     * @param componentId 组件id
     */
    public static AppFactoryConfWrapper setComponentId(String componentId) {
        AppFactoryConfWrapper.componentId = componentId;
        Log.d("mystudy", "setComponentId call. componentId:[" + componentId + "]");
        return wrapper;
    }

    /**
     * 从组件配置中获取Boolean
     */
    public static boolean readComponentConfigBoolean(String key, boolean defaultValue) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        if (bean != null) {
            defaultValue = bean.getPropertyBool(key, defaultValue);
            Log.d("mystudy", "componentConf propertiesKey=" + key + ", propertiesValue=" + defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取组件配置的值
     */
    public static String readComponentConfigString(String key, String defaultValue) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        if (bean != null) {
            defaultValue = bean.getProperty(key, defaultValue);
            Log.d("mystudy", "componentConf propertiesKey=" + key + ", propertiesValue=" + defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取服务配置值
     */
    public static String readServiceConfigString(String key) {
        String serviceConfig;
        IConfigBean serviceConfigBean = AppFactory.instance().getConfigManager().getServiceBean(componentId);
        if (serviceConfigBean == null) {
            Log.d("mystudy", "readServiceConfigString failed.serviceConfigBean is null,ComponentId=[" + componentId + "]");
            serviceConfig = "";
        } else {
            serviceConfig = serviceConfigBean.getProperty(key, "");
            Log.d("mystudy", "readServiceConf propertiesKey=" + key + ", propertiesValue=" + serviceConfig);
        }
        return serviceConfig;
    }

}
