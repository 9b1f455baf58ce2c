/*
 * Keeps a static registry of container entries. newInstance adds an empty entry, which the caller
 * then fills in, and getInfoByPageName returns a copy of the first entry whose page name matches,
 * or null.
 */
package com.nd.component.utils;

import java.util.ArrayList;

/**
 * 容器信息
 */
public class ContainerInfo {
    final static int INIT_COUNT = 8;
    /**
     * Shared registry, filled only through newInstance and searched in insertion order.
     */
    static ArrayList<ContainerInfo> sList = new ArrayList<ContainerInfo>(INIT_COUNT);


    public String className; // 容器名称
    public String pageName;  // 页面名称
    public String subClassName; // 子容器

    private ContainerInfo() {

    }

    private ContainerInfo(ContainerInfo copyFrom) {
        className = copyFrom.className;
        pageName = copyFrom.pageName;
        subClassName = copyFrom.subClassName;
    }

    public static ContainerInfo getInfoByPageName(String pageName) {
        ContainerInfo ret = null;

        for (ContainerInfo item : sList) {
            // Every registered entry must have pageName set before any lookup, because the
            // comparison is called on the entry's own field.
            if (item.pageName.equals(pageName)) {
                ret = item.getCopy();
                break;
            }
        }

        return ret;
    }

    /**
     * Returns the object that is stored in the list, so fields the caller sets afterwards are what
     * later lookups see.
     */
    public static ContainerInfo newInstance() {
        ContainerInfo ret = new ContainerInfo();
        sList.add(ret);
        return ret;
    }


    /**
     * Callers get a new object, so changing its fields does not change the registry.
     */
    public ContainerInfo getCopy() {
        return new ContainerInfo(this);
    }
}
