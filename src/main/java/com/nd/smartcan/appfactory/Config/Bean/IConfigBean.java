/*
 * Read and write access to configuration properties: single properties by name with typed
 * defaults, group items by group name and index, the number of items in a group, and a snapshot of
 * every single string property.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件、服务或页面的配置属性. 组属性(group)是一列子项, 按下标读子项的属性.
 */
public interface IConfigBean {

    String getProperty(String name);

    String getProperty(String name, String defaultValue);

    String getProperty(String group, int index, String name);

    int getPropertyInt(String name, int defaultValue);

    boolean getPropertyBool(String name, boolean defaultValue);

    PageUri getPropertyPageUri(String name, PageUri defaultValue);

    Map<String, Object> getPropertyMap(String group, int index, String name);

    int getGroupItemCount(String group);

    void setProperty(String name, String value);

    HashMap<String, String> getAllSingleProperty();
}
