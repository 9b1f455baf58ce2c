/*
 * Holds one component registration: namespace, name, entry class, event handler info, provider
 * info and properties. Every constructor goes through createComponentEntry, which rewrites the
 * appfactory main_component namespace into a ".demo" namespace and then registers each provider's
 * name and filters with the AppFactory singleton, so building an entry changes global state.
 * getRealComponentId applies the same rewrite to an already joined id string, and createTime is
 * kept as a plain value through its getter and setter.
 */
package com.nd.smartcan.appfactory.component;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组件类.
 *
 */
public final class ComponentEntry {
    /** 命名空间. */
    public String mNamespace;

    /** 组件名称. */
    public String mName;

    /** 组件类名. */
    public String mEntryClass;

    /** 事件通知. */
    public List<HandlerEventInfo> mHandlerEventInfo;

    /** 属性map. */
    public Map<String, Object> mPropertyMap;

    /** entry type. */
    public int mType;
    /**
     * Set to 0 on construction and changed only through setCreateTime.
     */
    public long createTime;
    /**
     * May be null when an entry is built without provider info, in which case no providers are
     * registered.
     */
    public List<ProviderInfo> mProviderInfoList;

    /**
     * 初始化组件注册工厂.
     *
     * @param namespace the namespace
     * @param name name
     * @param entryClass 入口类名
     * @param path the path
     * @param dexPath the dex path
     * @param mHandlerEventInfo the m handler event info
     * @param mPropertyMap the m property map
     */
    @Deprecated
    public ComponentEntry(String namespace, String name, String entryClass, String path, String dexPath,
                          List<HandlerEventInfo> mHandlerEventInfo, HashMap<String, String> mPropertyMap) {

        // Copies the String values into an Object-valued map; when the input map is null, an empty
        // map is passed on instead of null.
        Map<String, Object> mConvertPropertyMap = new HashMap<String, Object>();

        if (mPropertyMap != null) {
            mConvertPropertyMap = new HashMap<String, Object>();
            for (String key : mPropertyMap.keySet()) {
                mConvertPropertyMap.put(key, mPropertyMap.get(key));
            }
        }

        createComponentEntry(namespace, name, entryClass, mHandlerEventInfo, mConvertPropertyMap);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ComponentEntry(String namespace, String name, String entryClass, List<HandlerEventInfo> mHandlerEventInfo,
                          Map<String, Object> mPropertyMap) {
        // Goes through the overload that passes null provider info, so this constructor registers
        // no providers.
        createComponentEntry(namespace, name, entryClass, mHandlerEventInfo, mPropertyMap);
    }

    public ComponentEntry(String namespace, String name, String entryClass, List<HandlerEventInfo> mHandlerEventInfo,
                          List<ProviderInfo> providerInfoList,Map<String, Object> mPropertyMap) {
        createComponentEntry(namespace, name, entryClass, mHandlerEventInfo, providerInfoList,mPropertyMap);
    }

    /**
     * 创建组件实体.
     *
     * @param namespace       the namespace
     * @param name            name
     * @param entryClass      入口类名
     * @param mHandlerEventInfo the m handler event info
     * @param mProviderInfoList the provider info list
     * @param mPropertyMap the m property map
     */
    private void createComponentEntry(String namespace, String name, String entryClass, List<HandlerEventInfo> mHandlerEventInfo,
                                      List<ProviderInfo> mProviderInfoList, Map<String, Object> mPropertyMap) {
        // For example, namespace "com.nd.smartcan.appfactory" with name "main_component" stores
        // "com.nd.smartcan.appfactory.demo"; any other pair is kept as given.
        if ("com.nd.smartcan.appfactory".equals(namespace) && "main_component".equals(name)) {
            String newDemoNamespace = namespace + ".demo";
            this.mNamespace = newDemoNamespace;
            Logger.i(TAG, "对main组件代码id做特殊处理，加上demo=" + this.mNamespace);
        } else {
            this.mNamespace = namespace;
        }

        this.mName = name;
        this.mEntryClass = entryClass;
        this.mHandlerEventInfo = mHandlerEventInfo;
        this.mProviderInfoList = mProviderInfoList;
        // Must come after mNamespace and mName are assigned, because provider registration builds
        // the component id from them.
        initProviderInfo();
        this.mPropertyMap = mPropertyMap;
        this.createTime = 0;
    }

    /**
     * 创建组件实体
     *
     * @param namespace the namespace
     * @param name the name
     * @param entryClass 入口类
     * @param mHandlerEventInfo 事件回调
     * @param mPropertyMap 组件属性参数
     *
     */
    private void createComponentEntry(String namespace, String name, String entryClass, List<HandlerEventInfo> mHandlerEventInfo,
                                      Map<String, Object> mPropertyMap) {
        // Passes null provider info, so initProviderInfo returns at once.
        createComponentEntry(namespace,name,entryClass,mHandlerEventInfo,null,mPropertyMap);
    }

    private static final String TAG = "ComponentEntry";

    /**
     * 对于组件，id的demo处理
     * @param componentId
     * @return
     */
    public static String getRealComponentId(String componentId) {
        String realId;
        // Compares the trimmed id; a match returns the demo id, while every other input, including
        // null, empty or padded ids, is returned untouched.
        if (!TextUtils.isEmpty(componentId) && "com.nd.smartcan.appfactory.main_component".equals(componentId.trim())) {
            realId = "com.nd.smartcan.appfactory.demo.main_component";
        } else {
            realId = componentId;
        }
        return realId;
    }

    private void initProviderInfo() {
        // A null or empty provider list registers nothing.
        if (mProviderInfoList == null || mProviderInfoList.size() <= 0) {
            return;
        }
        for (ProviderInfo providerInfo : mProviderInfoList) {
            // Id built from the possibly rewritten namespace and name; when it is empty each
            // provider is skipped.
            String componentUniqueId = ProtocolUtils.getComId(this.mNamespace, this.mName);
            if (TextUtils.isEmpty(componentUniqueId)) {
                Logger.w(TAG, "initProviderInfo : componentId 为空.");
                continue;
            }
            String providerName = providerInfo.getProviderName();
            if (TextUtils.isEmpty(providerName)) {
                Logger.w(TAG, "initProviderInfo : providerName 为空.");
                continue;
            }
            // The name mapping is added before the filter check, so a provider with a name but no
            // filters still gets its name registered.
            AppFactory.instance().addProviderNameMap(providerName, componentUniqueId);
            List<String> filterList = providerInfo.getFilterList();
            if (filterList == null || filterList.size() == 0) {
                Logger.w(TAG, "initProviderInfo : filterList 为空.");
                continue;
            }
            // All filters of this provider are mapped to the same component id.
            AppFactory.instance().addProviderFilterMap(filterList, componentUniqueId);
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
