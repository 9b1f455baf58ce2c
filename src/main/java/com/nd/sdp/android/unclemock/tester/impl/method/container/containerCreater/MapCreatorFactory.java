/*
 * Keeps one eagerly built factory whose private constructor registers a creator for each common
 * map interface and class before getInstance returns it. Each interface key maps to a concrete
 * class: Map to HashMap, SortedMap to TreeMap, and ConcurrentMap to ConcurrentHashMap.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater;

import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map.BaseMapCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map.ConcurrentHashMapCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map.HashtableCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map.TreeMapCreator;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** The creators of map fields by declared type; another type is registered before the test. */
public class MapCreatorFactory extends BaseFactory<Class, IContainerCreator> {
    private static final MapCreatorFactory INSTANCE = new MapCreatorFactory();

    private MapCreatorFactory() {
        // One creator serves Map and HashMap; each create call makes a new HashMap.
        BaseMapCreator hashMap = new BaseMapCreator() {
            @Override
            public Map create() {
                return new HashMap();
            }
        };
        register(Map.class, hashMap);
        register(HashMap.class, hashMap);
        register(LinkedHashMap.class, new BaseMapCreator() {
            @Override
            public Map create() {
                return new LinkedHashMap();
            }
        });
        // TreeMap, Hashtable and ConcurrentHashMap use named creator classes. In the JDK all three
        // reject a null key (TreeMap under natural ordering), and the last two also reject a null
        // value, which bears on acceptNullKey and acceptNullValue.
        register(TreeMap.class, new TreeMapCreator());
        register(SortedMap.class, new TreeMapCreator());
        register(Hashtable.class, new HashtableCreator());
        register(ConcurrentHashMap.class, new ConcurrentHashMapCreator());
        register(ConcurrentMap.class, new ConcurrentHashMapCreator());
    }

    public static MapCreatorFactory getInstance() {
        return INSTANCE;
    }
}
