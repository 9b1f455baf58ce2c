package com.nd.sdp.android.appfactory.incrementalupdate;

public final class R {


	public R(){}


	public static final class layout {
		public layout(){}

	}


	public static final class id {
		public static final int wb_content = 0x7f100171;
		public id(){}

	}


	public static final class string {
		public static final int app_name = 0x7f09026e;
		public string(){}

	}

}
