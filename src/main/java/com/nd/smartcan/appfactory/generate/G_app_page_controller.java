/*
 * Returns a new, empty LinkedHashMap from each createMap call, following the same push-then-peek
 * pattern as the other generated creators but adding no entries.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_app_page_controller implements IJsonMapCreator {

	public G_app_page_controller() {
		// Never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Map<String, Object> createMap() {
		Stack<Map<String, Object>> stack = new Stack<Map<String, Object>>();
		// Capacity 0 matches the zero entries; the returned map is still mutable.
		Map<String, Object> root = new LinkedHashMap<String, Object>(0);
		stack.push(root);
		return stack.peek();
	}
}
