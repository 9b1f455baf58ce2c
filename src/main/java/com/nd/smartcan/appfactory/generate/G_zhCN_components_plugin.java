/*
 * Returns an empty map: createMap pushes a new zero-capacity LinkedHashMap onto a local stack and
 * returns that stack's top, so callers get no entries and a fresh map on each call.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_zhCN_components_plugin implements IJsonMapCreator {

    public G_zhCN_components_plugin() {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String,Object> createMap() {
		Stack<Map> stack = new Stack();

		LinkedHashMap<String,String> item = new LinkedHashMap<>(0);
		stack.push(item);

        return stack.peek();
    }

}
