package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * The React container's built-in JS module for the file reader, injected into every React page under "sdp.filereader". No script of
 * the project calls a method of it.
 */
public class FileReader implements IJsModule {

    @Override
    public String getEntryName() {
        return "sdp.filereader";
    }
}
