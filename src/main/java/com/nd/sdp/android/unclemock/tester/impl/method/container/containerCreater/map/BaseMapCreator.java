/*
 * Sets defaults for map creators: null keys and values are accepted and putting an existing key
 * replaces its value, so subclasses override only where their map type differs.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * Map创建基类
 */
public abstract class BaseMapCreator implements IContainerCreator<Map> {

    public BaseMapCreator() {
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
        return true;
    }
}
