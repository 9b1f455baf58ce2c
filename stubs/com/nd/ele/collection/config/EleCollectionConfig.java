/*
 * Stand-in for the maker's e-learning collection library (not served): the collection
 * component's settings; its service host is the component's "host" property.
 */
package com.nd.ele.collection.config;

import com.nd.smartcan.appfactory.component.ComponentBase;

public class EleCollectionConfig {

    private static final EleCollectionConfig INSTANCE = new EleCollectionConfig();
    private ComponentBase mComponent;

    public static EleCollectionConfig getInstance() {
        return INSTANCE;
    }

    public void init(ComponentBase component) {
        mComponent = component;
    }

    public String getHostUrl() {
        return mComponent == null ? null : mComponent.getProperty("host");
    }
}
