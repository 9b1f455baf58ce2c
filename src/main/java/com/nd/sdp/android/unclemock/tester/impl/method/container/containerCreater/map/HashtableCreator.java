/*
 * Creates Hashtable containers, which throw NullPointerException on a null key or value, so both
 * null checks report false while the inherited replace-on-existing-key default stays.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Hashtable;
import java.util.Map;

public class HashtableCreator extends BaseMapCreator {
    public HashtableCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean acceptNullKey() {
        return false;
    }

    @Override
    public boolean acceptNullValue() {
        return false;
    }

    @Override
    public Map create() {
        return new Hashtable();
    }
}
