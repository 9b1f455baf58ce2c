/*
 * A lazily created singleton that forwards token operations to UCAuthenticationManager. These are
 * building a request's Authorization value, refreshing the token, registering an invalid-token
 * listener and syncing server time; the class holds no state of its own.
 */
package com.nd.uc.authentication;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import org.apache.http.Header;

public final class UCTokenManager {
	private static final String TAG = "UCTokenManager";
	/**
	 * volatile is needed for the double-checked locking below, so other threads never see a partly
	 * constructed instance.
	 */
	private volatile static UCTokenManager sInstance = null;

	public static UCTokenManager getInstance() {
		if (sInstance == null) {
			synchronized (UCTokenManager.class) {
				// Re-checking inside the lock stops two threads that both saw null from creating
				// two instances.
				if (sInstance == null) {
					sInstance = new UCTokenManager();
				}
			}
		}
		return sInstance;
	}

	public String getAuthorization(String requestMethod, String requestUrl, String bodyAsString,
			List<Header> extraHeaders) {
		// Signs using the request method, URL, body and extra headers, all passed through
		// unchanged.
		return UCAuthenticationManager.getInstance().getAuthorization(requestMethod, requestUrl, bodyAsString,
				extraHeaders);
	}

	public void refreshToken() throws ResourceException {
		UCAuthenticationManager.getInstance().refreshToken();
	}

	public void registerInvalidTokenListener(OnInvalidTokenListener listener) {
		UCAuthenticationManager.getInstance().registerInvalidTokenListener(listener);
	}

	public void updateServerTime() throws ResourceException {
		UCAuthenticationManager.getInstance().updateServerTime();
	}

	private UCTokenManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
