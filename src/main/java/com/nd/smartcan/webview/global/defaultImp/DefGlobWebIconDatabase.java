/*
 * Wraps the platform WebIconDatabase singleton, fetched once at construction, and forwards
 * open(path) to it.
 */
package com.nd.smartcan.webview.global.defaultImp;

import android.webkit.WebIconDatabase;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.outerInterface.IGlobWebIconDatabase;

public class DefGlobWebIconDatabase implements IGlobWebIconDatabase{

	WebIconDatabase mDb;
	public DefGlobWebIconDatabase(){
		// Every instance of this wrapper shares the same database through getInstance.
		mDb =  WebIconDatabase.getInstance();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void open(String path) {
		mDb.open(path);
	}

}
