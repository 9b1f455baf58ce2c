package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
	public R(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public static final class drawable {
		public drawable(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		public static final int uivs_default_icon=0x7f020ecc;
	}
	public static final class id {
		public id(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		public static final int uivs_lang_changed=0x7f10003f;
		public static final int uivs_query=0x7f100040;
		public static final int uivs_update=0x7f100041;
	}
	public static final class string {
		public string(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		public static final int uivs_error_callback_can_not_be_null=0x7f09181e;
		public static final int uivs_error_component_can_not_be_empty=0x7f09181f;
		public static final int uivs_error_context_can_not_be_null=0x7f091820;
		public static final int uivs_error_count_can_not_less_than_one=0x7f091821;
		public static final int uivs_error_empty_list=0x7f091822;
		public static final int uivs_error_group_view_can_not_be_null=0x7f091823;
		public static final int uivs_error_illegal_uid=0x7f091824;
		public static final int uivs_error_inflater_can_not_be_null=0x7f091825;
		public static final int uivs_error_insert_view_have_a_illegal_parent=0x7f091826;
		public static final int uivs_error_invalid_color=0x7f091827;
	}
}
