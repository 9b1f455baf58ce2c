/*
 * Returns a new, empty LinkedHashMap on every call, pushed on a local Stack and read back with
 * peek, so callers get an empty mutable map instead of null.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_zhCN_pages_widgets implements IJsonMapCreator {
	public G_zhCN_pages_widgets() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Map<String, Object> createMap() {
		Stack stack = new Stack();

		stack.push(new LinkedHashMap<>(0));
		return (Map) stack.peek();
	}
}
