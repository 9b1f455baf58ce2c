/*
 * Mutable holder of a provider name and its filter list, filled through setters and read by
 * ComponentEntry when it registers providers with AppFactory; both fields stay null until set.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 组件动态注册的providerInfo.
 *
 */
public final class ProviderInfo {

    /** provider 名字 **/
    private String mProviderName;

    /** 监听filter集合 **/
    private List<String> mFilterList;

    public ProviderInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getFilterList() {
        return mFilterList;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public void setFilterList(List<String> filterList) {
        this.mFilterList = filterList;
    }

    public void setProviderName(String providerName) {
        this.mProviderName = providerName;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString inside quotes, and a null list prints as
        // 'null'.
        return "ProviderInfo{" +
                "mProviderName='" + mProviderName + '\'' +
                ", mFilterList='" + mFilterList + '\'' +
                '}';
    }
}
