package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * The React container's built-in JS module for the language, injected into every React page under "sdp.language". No script of
 * the project calls a method of it.
 */
public class Language implements IJsModule {

    @Override
    public String getEntryName() {
        return "sdp.language";
    }
}
