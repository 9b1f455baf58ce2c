/*
 * Wraps a copy of a property map in which plain properties are strings and a group is a list of
 * maps, one map per item. Every typed getter goes through the string lookup and falls back to its
 * default when the value is missing, not a string, or unparseable. Group reads go through item,
 * which returns an empty map for an unknown group or a bad index. Only setProperty changes the
 * copy; the map passed in is not changed by it.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 由生成配置的 properties 表构成的 IConfigBean
 */
public class ConfigBean implements IConfigBean {

    private final Map<String, Object> mProperties;

    public ConfigBean(Map<String, Object> properties) {
        // A null map gives an empty bean.
        mProperties = properties != null ? new HashMap<String, Object>(properties) : new HashMap<String, Object>();
    }

    @Override
    public String getProperty(String name) {
        return getProperty(name, null);
    }

    @Override
    public String getProperty(String name, String defaultValue) {
        Object value = mProperties.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Override
    public String getProperty(String group, int index, String name) {
        Object value = item(group, index).get(name);
        return value instanceof String ? (String) value : null;
    }

    @Override
    public int getPropertyInt(String name, int defaultValue) {
        try {
            // Missing or non-string values become "" and fail to parse, so they also return the
            // default; " 7 " gives 7 after trimming.
            return Integer.parseInt(getProperty(name, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean getPropertyBool(String name, boolean defaultValue) {
        String value = getProperty(name, "").trim();
        // Only a blank value uses the default. Any other text that is not "true" (case ignored)
        // gives false; for example, "yes" gives false.
        return value.length() == 0 ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public PageUri getPropertyPageUri(String name, PageUri defaultValue) {
        String value = getProperty(name);
        // Blank or missing values give the default instead of a PageUri built from empty text.
        return value == null || value.trim().length() == 0 ? defaultValue : new PageUri(value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getPropertyMap(String group, int index, String name) {
        Object value = item(group, index).get(name);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    @Override
    public int getGroupItemCount(String group) {
        Object value = mProperties.get(group);
        // A missing or non-list group counts as 0 items.
        return value instanceof List ? ((List<?>) value).size() : 0;
    }

    @Override
    public void setProperty(String name, String value) {
        mProperties.put(name, value);
    }

    @Override
    public HashMap<String, String> getAllSingleProperty() {
        // Group lists and other non-string values are left out of the result.
        HashMap<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : mProperties.entrySet()) {
            if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> item(String group, int index) {
        Object value = mProperties.get(group);
        // Index -1, an index past the end, or an item that is not a map each give a fresh empty
        // map, so lookups on it find nothing.
        if (value instanceof List && index >= 0 && index < ((List<?>) value).size()
                && ((List<?>) value).get(index) instanceof Map) {
            return (Map<String, Object>) ((List<?>) value).get(index);
        }
        return new HashMap<String, Object>();
    }
}
