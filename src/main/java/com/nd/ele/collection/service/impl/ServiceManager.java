package com.nd.ele.collection.service.impl;

import com.nd.ele.collection.service.inject.component.DataComponent;

/**
 * Gets its collaborators from the data component when made.
 */
public class ServiceManager {

    public ServiceManager() {
        DataComponent.Instance.get().inject(this);
    }
}
