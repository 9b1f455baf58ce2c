/*
 * Loads configuration into in-memory tables, each filled by its own init method. Component beans
 * come from the passed component entries and service beans from the service list. Page beans,
 * together with their owning component and page name, come from the language-specific pages file,
 * and raw page attributes come from their own file. The init methods must run before the getters,
 * which return null or empty results for anything not loaded. map turns any missing or non-map
 * JSON value into an empty map, so absent sections give empty beans.
 */
package com.nd.smartcan.appfactory.Config;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取生成的配置(组件属性、服务属性、页面与页面属性), 按组件 id 或页面 id 给出 IConfigBean.
 */
public class ConfigManager implements IConfigManager {

    private final Context mContext;
    private final String mPagesPath;
    private final Map<String, IConfigBean> mComponentBeans = new HashMap<String, IConfigBean>();
    private final Map<String, IConfigBean> mServiceBeans = new HashMap<String, IConfigBean>();
    private final Map<String, IConfigBean> mPageBeans = new HashMap<String, IConfigBean>();
    /**
     * Page id to "componentId/pageName", read by getPageIds for a reverse lookup.
     */
    private final Map<String, String> mPageOwners = new HashMap<String, String>();
    /**
     * Not final because initPageAttributes replaces it; onDestory does not clear it.
     */
    private Map<String, Object> mPageAttributes = new HashMap<String, Object>();

    public ConfigManager(Context context, String pagesPath) {
        mContext = context;
        mPagesPath = pagesPath;
    }

    public void initComponentConfig(List<ComponentEntry> componentEntries) {
        for (ComponentEntry entry : componentEntries) {
            // A later entry with the same component id replaces the earlier bean.
            mComponentBeans.put(ProtocolUtils.getComId(entry.mNamespace, entry.mName), new ConfigBean(entry.mPropertyMap));
        }
    }

    public void initServiceComponentConfig() {
        List<Object> services = AppFactory.instance().getJsonFactory().getListByPath("/app/service.json");
        if (services != null) {
            for (Object item : services) {
                Map<String, Object> service = map(item);
                // Each service item carries a component with a namespace and a name, plus its
                // properties; a missing properties map gives an empty bean.
                mServiceBeans.put(comId(map(service.get("component"))), new ConfigBean(map(service.get("properties"))));
            }
        }
    }

    /** 控件配置: 本应用的 widgets 表为空, 无需读入 */
    public void initWidgetConfig() {
    }

    /** 数据源配置: 本应用的生成配置中没有数据源 */
    public void initDataSourceConfig() {
    }

    public void initPageConfig() {
        String language = AppFactory.instance().getLangBeforeInit(mContext);
        // The path is "/" plus the language read before init plus mPagesPath; with language "en"
        // and a path of "/pages.json" it reads "/en/pages.json".
        for (Map.Entry<String, Object> page : map(AppFactory.instance().getJsonFactory().getMapByPath("/" + language + mPagesPath)).entrySet()) {
            Map<String, Object> value = map(page.getValue());
            mPageBeans.put(page.getKey(), new ConfigBean(map(value.get("properties"))));
            // The owner string joins the component id and page_name with a slash; a missing
            // page_name becomes the text "null".
            mPageOwners.put(page.getKey(), comId(map(value.get("component"))) + "/" + value.get("page_name"));
        }
    }

    public void initPageAttributes() {
        mPageAttributes = map(AppFactory.instance().getJsonFactory().getMapByPath("/app/page_attributes.json"));
    }

    /** 页面属性 name, 如 _allow_guest; 未配置为 null */
    public String getPageAttribute(String componentId, String pageName, String name) {
        // Missing component, page or attribute levels all collapse to empty maps, so the result is
        // null rather than an exception; non-string values come back through toString, so a
        // boolean true gives "true".
        Object value = map(map(mPageAttributes.get(componentId)).get(pageName)).get(name);
        return value == null ? null : value.toString();
    }

    public void onDestory() {
        mComponentBeans.clear();
        mServiceBeans.clear();
        mPageBeans.clear();
        mPageOwners.clear();
    }

    @Override
    public IConfigBean getComponentConfigBean(String componentId) {
        return mComponentBeans.get(componentId);
    }

    @Override
    public IConfigBean getServiceBean(String componentId) {
        return mServiceBeans.get(componentId);
    }

    @Override
    public IConfigBean getPageConfigBean(String pageId) {
        return mPageBeans.get(pageId);
    }

    @Override
    public List<String> getPageIds(String componentId, String pageName) {
        List<String> ids = new ArrayList<String>();
        // A linear scan over every page, because one component page can appear under several page
        // ids.
        for (Map.Entry<String, String> owner : mPageOwners.entrySet()) {
            if (owner.getValue().equals(componentId + "/" + pageName)) {
                ids.add(owner.getKey());
            }
        }
        return ids;
    }

    @Override
    public List<String> getAllPageIds() {
        return new ArrayList<String>(mPageBeans.keySet());
    }

    @Override
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        // The environment is fixed to FORMAL here, whatever was loaded.
        return ProtocolConstant.ENV_TYPE.FORMAL;
    }

    private static String comId(Map<String, Object> component) {
        return ProtocolUtils.getComId((String) component.get("namespace"), (String) component.get("name"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        // Package-private, so other classes in this package can use the same fallback.
        return value instanceof Map ? (Map<String, Object>) value : new HashMap<String, Object>();
    }
}
