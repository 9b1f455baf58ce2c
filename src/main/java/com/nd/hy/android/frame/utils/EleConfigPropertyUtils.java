/*
 * Reads elearning settings from the app factory's component configuration. An instance caches the
 * config bean of the elearning-configs component when it is built and uses it to answer whether
 * multi-project mode is on. The static getServerHost methods look up a property named
 * namespace_host in a given component's service bean. When that lookup yields an empty string,
 * they fall back to the elearning-configs service bean. getServerPlatform wraps this lookup in an
 * IPlatform whose base URL is read again on every getBaseUrl call.
 */
package com.nd.hy.android.frame.utils;

import com.nd.hy.android.frame.protocol.IPlatform;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class EleConfigPropertyUtils {

    private static EleConfigPropertyUtils mInstance;

    private IConfigBean mConfigProperty;

    /**
     * 配置是多项目模式的字段
     */
    public static final String IS_MUTUAL_PROJECT_PROPERTY_KEY = "is_mutil_project";

    public static final String SERVICE_CONFIG_HOST = "host";

    public static final String SERVICE_CONFIG_KEY = "eappkey";

    public static final String CONFIG_COMPONENT_ID = "com.nd.sdp.component.elearning-configs";

    /**
     * Lazily creates one shared instance and returns it on later calls.
     */
    public static EleConfigPropertyUtils getInstatce() {
        if (mInstance == null) {
            mInstance = new EleConfigPropertyUtils();
        }

        return mInstance;
    }

    /**
     * The constructor is public, so instances beyond the shared one can exist. If the component is
     * not registered, mConfigProperty stays null and IsMutilProjectMode retries later.
     */
    public EleConfigPropertyUtils(){
        ComponentBase componentBase = AppFactory.instance().getComponent(CONFIG_COMPONENT_ID);
        if (componentBase != null)
        {
            mConfigProperty = componentBase.getComponentConfigBean();
        }
    }

    /**
     * 此配置bean中is_mutil_project字段的值，缺省为false
     * @return
     */
    public boolean IsMutilProjectMode() {
        boolean isMutilProjectMode = false;
        // A null bean means the component was missing at construction. A fresh instance repeats
        // the lookup, replaces the shared instance and lends its bean to this one, so a component
        // registered later is still picked up.
        if(mConfigProperty == null) {
            mInstance = new EleConfigPropertyUtils();
            mConfigProperty = mInstance.mConfigProperty;
        }
        if(mConfigProperty !=null)
        {
            // A missing key yields the default false.
            isMutilProjectMode = mConfigProperty.getPropertyBool(IS_MUTUAL_PROJECT_PROPERTY_KEY,false);
        }
        return isMutilProjectMode;

    }

    /**
     * 获取各命名空间下的项目服务
     *
     * @param nameSpace 命名空间
     * @param hostName  property节点名称
     * @return 命名空间服务地址
     */
    public static String getServerHost(String nameSpace,String hostName) {
        return getServerHost(CONFIG_COMPONENT_ID,nameSpace,hostName);
    }

    /**
     * 获取各命名空间下的项目服务
     *
     * @param componentId 组件ID
     * @param nameSpace 命名空间
     * @param hostName  property节点名称
     * @return 命名空间服务地址
     */
    public static String getServerHost(String componentId,String nameSpace,String hostName) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean componentConfigProperty = configManager.getServiceBean(componentId);
        // Example: nameSpace eappkey with hostName host gives the property name eappkey_host.
        String propertyName = nameSpace + "_" + hostName;
        // Starting from the empty string lets a missing bean and a missing property both lead to
        // the fallback below.
        String propertyValue = "";
        if(componentConfigProperty !=null)
        {
            propertyValue = componentConfigProperty.getProperty(propertyName, "");
        }
        // When componentId is already CONFIG_COMPONENT_ID, the fallback repeats the same lookup.
        // If neither bean has the property, the empty string from the defaults is returned.
        if(propertyValue.isEmpty()) {
            IConfigBean eleConfigProperty = configManager.getServiceBean(CONFIG_COMPONENT_ID);
            if (eleConfigProperty != null) {
                propertyValue = eleConfigProperty.getProperty(propertyName, "");
            }
        }
        return propertyValue;
    }

    //平台地址得从配置属性中获取
    public IPlatform getServerPlatform(){
        // The anonymous IPlatform stores no URL; each getBaseUrl call reads eappkey_host afresh,
        // so a changed config shows on the next call.
        return new IPlatform() {
            @Override
            public String getBaseUrl() {
                return getServerHost(CONFIG_COMPONENT_ID,SERVICE_CONFIG_KEY,SERVICE_CONFIG_HOST);
            }
        };
    }
}
