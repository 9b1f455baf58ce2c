/*
 * Base for JS modules whose access check always allows the call, logging the caller id, entry name
 * and method name each time; DefJsBridge runs this check before dispatching to such a module.
 */
package com.nd.android.react.wrapper;

import android.util.Log;

import com.nd.android.react.wrapper.core.ndbridge.IJsAccessControl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsModule;

/**
 * 
 * <p>Title:SimpleJsModule 简单实现了权限控制 </p>
 *
 */
public abstract class SimpleJsModule implements IJsAccessControl ,IJsModule{

    public SimpleJsModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

   @Override
    public final boolean allowAccessMethod(String callerId, String bridgeMethodName){
        Log.d("SimpleJsModule", "the " + callerId + " apply access " +getEntryName() + "." + bridgeMethodName);
        return true;
    }
}
