package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * The React container's built-in JS module for the network, injected into every React page under "sdp.network". No script of
 * the project calls a method of it.
 */
public class NetworkJsInterface implements IJsModule {

    @Override
    public String getEntryName() {
        return "sdp.network";
    }
}
