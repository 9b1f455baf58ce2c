/*
 * Helpers for lazy component loading. They split configured component entries into lazy and normal
 * groups by their properties, trigger a lazy load through LazyInitComponentBuilder, and check
 * whether a component id is configured or already present in the "cmp" ComponentManager. All
 * helpers are static and read their state from AppFactory.
 */
package com.nd.smartcan.appfactory.lazyInit;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LazyInitUtils {
    private static final String TAG = LazyInitUtils.class.getName();
    /**
     * Property keys that mark an entry for lazy loading; either one holding true, in any letter
     * case, is enough.
     */
    private static final String LAZY_INIT = "lazy_init";
    private static final String LAZY_INIT_ANDROID = "lazy_init_android";

    public LazyInitUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a map keyed by the strings "true" (lazy entries) and "false" (normal entries), or
     * null for a null or empty input. Null entries are dropped, and entries with no properties go
     * to the normal list. Example: {lazy_init: "false", lazy_init_android: "TRUE"} goes to the
     * lazy list, while {lazy_init: "yes"} goes to the normal list.
     */
    public static HashMap<String, List<ComponentEntry>> getLazyInitOrNotComponents(List<ComponentEntry> cptEntryList){
        if(isListEmpty(cptEntryList)){
            return null;
        }
        HashMap<String, List<ComponentEntry>> lazyInitCmpMap = new HashMap<String, List<ComponentEntry>>();
        List<ComponentEntry> lazyInitCmpList = new ArrayList<>();
        List<ComponentEntry> normalCmpList = new ArrayList<>();
        for(ComponentEntry cptEntry : cptEntryList){
            if(cptEntry == null){
                continue;
            }
            if(cptEntry.mPropertyMap == null || cptEntry.mPropertyMap.size() == 0) {
                normalCmpList.add(cptEntry);
                Logger.i(TAG, "正常加载的组件: " + cptEntry.mNamespace + "." + cptEntry.mName);
                continue;
            }
            // Appending "" turns a missing key into "null" and any other value into its string
            // form, so a Boolean true and the string "True" both match.
            boolean isLazyInit = "true".equalsIgnoreCase(cptEntry.mPropertyMap.get(LAZY_INIT) + "");

            boolean isLazyInitAndroid = "true".equalsIgnoreCase(cptEntry.mPropertyMap.get(LAZY_INIT_ANDROID) + "");
            //只要有一个字段为true就属于需要懒加载的
            if ((cptEntry.mPropertyMap.containsKey(LAZY_INIT) || cptEntry.mPropertyMap.containsKey(LAZY_INIT_ANDROID)) && (isLazyInit || isLazyInitAndroid)) {
                lazyInitCmpList.add(cptEntry);
                Logger.i(TAG, "懒加载的组件: " + cptEntry.mNamespace + "." + cptEntry.mName);
            } else {
                normalCmpList.add(cptEntry);
                Logger.i(TAG, "正常加载的组件: " + cptEntry.mNamespace + "." + cptEntry.mName);
            }
        }
        lazyInitCmpMap.put(Boolean.TRUE.toString(), lazyInitCmpList);
        lazyInitCmpMap.put(Boolean.FALSE.toString(), normalCmpList);
        return lazyInitCmpMap;
    }

    /**
     * 触发指定组件加载和onInit
     * @param componentId
     * @return
     */
    public static ComponentBase initComponent(String componentId) {
        return LazyInitComponentBuilder.initComponent(componentId);
    }

    /**
     * 传入的组件是否存在配置文件中
     * @param componentId
     * @return
     */
    public static boolean isComponentExists(String componentId) {
        if (componentId == null) {
            return false;
        }
        List<ComponentEntry> cptEntryList = AppFactory.instance().getComponentEntries();
        if (LazyInitUtils.isListEmpty(cptEntryList)) {
            return false;
        }

        // Checks only the configuration list, not whether an instance exists; an exact match of
        // the namespace/name id is required.
        for (ComponentEntry cptEntry : cptEntryList) {
            if(ProtocolUtils.getComId(cptEntry.mNamespace, cptEntry.mName).equals(componentId)){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断ComponentEntry对应的组件是否初始化过
     * @param componentEntry
     * @return 是否初始化过
     */
    public static boolean isComponentInit(ComponentEntry componentEntry){
        if(componentEntry == null){
            return false;
        }

        String comId = ProtocolUtils.getComId(componentEntry.mNamespace, componentEntry.mName);
        return isComponentInit(comId);
    }
    /**
     * Returns false for an empty id; otherwise true exactly when the manager's getComponent
     * returns a non-null instance for the id.
     */
    public static boolean isComponentInit(String componentId) {
        if (ProtocolUtils.isEmpty(componentId)) {
            return false;
        }
        ComponentBase component = ((ComponentManager)AppFactory.instance().getProtocolManager()
                                      .getProtocol("cmp")).getComponent(componentId);
        return component != null;
    }

    /**
     * 判断list是否为空
     */
    public static <T> boolean isListEmpty(List<T> list) {
        boolean isEmpty = false;
        if(list == null || list.size() == 0){
            isEmpty = true;
        }
        return isEmpty;
    }
}
