/*
 * Adds an X-Gaea-Authorization header of the form GAEA id="<sync app key>" to each outgoing
 * Retrofit request, reading the key from ElearningConfigs at every call.
 */
package com.nd.ele.android.note.config;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RequestInterceptor;

/**
 * {@link NoteRequestInterceptor} RequestInterceptor  自定义的拦截器
 */
public class NoteRequestInterceptor implements RequestInterceptor {
    public NoteRequestInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void intercept(RequestFacade request) {
        String auth = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
        request.addHeader("X-Gaea-Authorization", auth);
    }
}
