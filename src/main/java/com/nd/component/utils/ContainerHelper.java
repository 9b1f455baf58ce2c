/*
 * For a "cmp" PageUri, looks up the ContainerInfo registered under its page name and exposes that
 * entry's container and sub-container class names, with "" when there is no match. When the class
 * loads, it first loads and initializes the two container activity classes.
 */
package com.nd.component.utils;

import com.nd.component.FragmentContainerActivity;
import com.nd.component.MainContainerActivity;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 容器帮助类
 */
public class ContainerHelper {
    static {
        // Class.forName runs the static initializers of both activity classes once, before any
        // helper is built.
        try {
            String className = MainContainerActivity.class.getName();
            Class.forName(className);

            className = FragmentContainerActivity.class.getName();
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * A copy of the matching registry entry, or null when the URI is null, is not "cmp", or its
     * page name is not registered.
     */
    ContainerInfo mContainerInfo;


    public ContainerHelper(PageUri pageUri) {
        parsePageUri(pageUri);
    }


    private void parsePageUri(PageUri pageUri) {
        if (pageUri != null && "cmp".equals(pageUri.getProtocol())) {
            mContainerInfo = ContainerInfo.getInfoByPageName(pageUri.getPageName());
        }
    }


    /**
     * True only when parsing found a registered entry; both getters return "" otherwise.
     */
    public boolean canSupport() {
        return mContainerInfo != null;
    }

    public String getContainerClassName() {
        return mContainerInfo != null ? mContainerInfo.className : "";
    }

    public String getSubContainerClassName() {
        return mContainerInfo != null ? mContainerInfo.subClassName : "";
    }


}
