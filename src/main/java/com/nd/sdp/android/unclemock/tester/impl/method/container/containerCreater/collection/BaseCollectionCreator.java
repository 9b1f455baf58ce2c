/*
 * Sets defaults for collection creators: null values and null keys are accepted and an existing
 * element is not replaced, so subclasses only override what their collection type does
 * differently.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.collection;

import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;

/**
 * 集合创建基类
 */
public abstract class BaseCollectionCreator implements IContainerCreator<Collection> {

    public BaseCollectionCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean acceptNullValue() {
        return true;
    }

    @Override
    public boolean acceptNullKey() {
        return true;
    }

    @Override
    public boolean replaceWhenExist() {
        return false;
    }
}
