/*
 * Launcher for entries of a type that cannot be opened here: launch does nothing and always
 * reports failure, so the dispatcher returns false for these entries.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.sdp.imapp.fix.Hack;

public class UnsupportedAppLaunch extends AbsAppLaunch {

	public UnsupportedAppLaunch() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected boolean launch(Context context, AppCategoryItem item) {
		return false;
	}

}
