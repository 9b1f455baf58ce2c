/*
 * Keeps the base URL and Android Context for the recommend feature in one eagerly created shared
 * instance. Until init runs, the URL is empty and the context is null, and each later init call
 * replaces both values.
 */
package nd.sdp.android.im.sdk.group.recommend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class Configuration {
	
	private String baseUrl = "";
	private Context context = null;
	private static Configuration instance = new Configuration();
	private Configuration() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public String getBaseUrl() {
		return baseUrl;
	}
	public Context getContext() {
		return context;
	}
	public static Configuration getInstance() {
		return instance;
	}
	public void init(String baseUrl, Context context) {
		this.baseUrl = baseUrl;
		this.context = context;
	}
}
