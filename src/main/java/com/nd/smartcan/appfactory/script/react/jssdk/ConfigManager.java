package com.nd.smartcan.appfactory.script.react.jssdk;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * The React container's built-in JS SDK module for the configuration, injected into every React page under
 * "sdp.config". No script of the project calls a method of it.
 */
public class ConfigManager implements IJsModule {

    @Override
    public String getEntryName() {
        return "sdp.config";
    }
}
