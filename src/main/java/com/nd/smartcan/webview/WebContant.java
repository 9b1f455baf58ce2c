/*
 * Holds two shared string constants, an empty default return value and a void return-type marker.
 */
package com.nd.smartcan.webview;

import com.nd.sdp.imapp.fix.Hack;

public final class WebContant {

    public static final String DEFAULT_RETURN_VALUE = "";
    
    public static final String RETURN_TYPE_VOID     = "void";
    
    private WebContant(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
}
