/*
 * Forwards prompt confirmation to a wrapped JsPromptResult. confirm() confirms without a value,
 * and confirm(value) passes the given text back as the prompt's result.
 */
package com.nd.smartcan.webview.global.defaultImp;

import android.webkit.JsPromptResult;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.outerInterface.IGlobJsPromptResult;

public class DefGlobJsPromptResult implements IGlobJsPromptResult {

	JsPromptResult mJsPromptResult;
	public DefGlobJsPromptResult(JsPromptResult jsPromptResult){
		mJsPromptResult  = jsPromptResult;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void confirm() {
		mJsPromptResult.confirm();
	}

	@Override
	public void confirm(String value) {
		mJsPromptResult.confirm(value);
	}

}
