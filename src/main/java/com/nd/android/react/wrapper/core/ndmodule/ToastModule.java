/*
 * Shows an Android toast from a JSON request; a null request or one without "message" shows
 * nothing.
 */
package com.nd.android.react.wrapper.core.ndmodule;

import android.widget.Toast;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.android.react.wrapper.SimpleJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法名：show(NativeContext context, JSONObject json)
 * 传入参数：{"during":1, "message": "message"}
 * 传入参数的约束：{"during":可选，默认为Toast.LENGTH_SHORT：1为Toast.LENGTH_LONG, 其它为Toast.LENGTH_SHORT; "message":必传}
 * 返回值：无返回结果
 */
public class ToastModule extends SimpleJsModule{

	private static final String MODULE_NAME = "Toast";
	
	@Override
	public String getEntryName() {
		return MODULE_NAME;
	}
	
	@JsMethod
	public void show(NativeContext context, JSONObject json) throws JSONException {
		if (json == null) return;
		
		// 0 equals Toast.LENGTH_SHORT, so omitting "during" gives a short toast; for example
		// "during":1 yields LENGTH_LONG and "during":5 yields LENGTH_SHORT.
		int during = 0;
		if (json.has("during")) {
			during = json.getInt("during") == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		}
		
		if (json.has("message")) {
			String message = json.getString("message");
			Toast.makeText(context.getContext(), message, during).show();
		}
	}
	
}
