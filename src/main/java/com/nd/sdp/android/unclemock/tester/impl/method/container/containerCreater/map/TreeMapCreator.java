/*
 * Creates TreeMap containers; a TreeMap with natural ordering rejects null keys, but null values
 * stay accepted through the inherited default.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.TreeMap;

public class TreeMapCreator extends BaseMapCreator {
    public TreeMapCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean acceptNullKey() {
        return false;
    }

    @Override
    public Map create() {
        return new TreeMap();
    }
}
