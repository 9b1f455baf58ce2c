package com.nd.sdp.android.check.spell.view;

public final class R {


	public R(){}


	public static final class styleable {

		public static final int SpellCheckViewStrategy_spell_checkStrategy = 0x00000000;


		public static final int[] SpellCheckViewStrategy = {
			0x7f010341
		};
		public styleable(){}		
	}


	public static final class id {
		public static final int CHECK_CONCURRENCY_ENGINE_WITH_SERVER = 0x7f1000b1;
		public static final int CHECK_FROM_ENGINE = 0x7f1000b2;
		public static final int CHECK_FROM_SERVER = 0x7f1000b3;
		public static final int CHECK_SERIAL_FROM_ENGINE_TO_SERVER = 0x7f1000b4;
		public id(){}		
	}


	public static final class attr {
		public static final int spell_checkStrategy = 0x7f010341;
		public attr(){}		
	}


	public static final class string {
		public static final int app_name = 0x7f09026e;
		public string(){}		
	}

}
