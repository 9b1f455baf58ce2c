/*
 * Retrofit interceptor that adds an X-Gaea-Authorization header of the form GAEA id="<sync app
 * key>" to each request it intercepts.
 */
package com.nd.ele.android.exp.data.config;

import com.nd.hy.android.frame.ElearningConfigs;

import retrofit.RequestInterceptor;

public class ExpRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {

        // The app key is read again for every request, so a changed key applies from the next
        // call.
        request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
    }
}
