package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * The React container's built-in JS module for the app factory, injected into every React page under "sdp.appfactory". No script of
 * the project calls a method of it.
 */
public class AppFactoryJsInterfaceImp implements IJsModule {

    @Override
    public String getEntryName() {
        return "sdp.appfactory";
    }
}
