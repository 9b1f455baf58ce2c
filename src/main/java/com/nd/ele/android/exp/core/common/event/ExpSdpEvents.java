/*
 * Holds string constants for the component's events: Name groups event-name strings and Key groups
 * key strings. The classes carry no state or logic.
 */
package com.nd.ele.android.exp.core.common.event;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 组件事件类
 * 
 */
public class ExpSdpEvents {

	public ExpSdpEvents() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static class Name {
		/**
		 * Fixed text; any code that matches this event by name must use exactly the same string.
		 */
		public static final String SUBMIT_SUCCESS = "ele_exp_core_submit_success";

		public Name() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static class Key {
		public static final String LATEST_ANSWER_TIME = "latest_answer_time";

		public Key() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
