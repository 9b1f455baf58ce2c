/*
 * Exposes a React Native module named CmpViewSupport whose isSupport method tells JavaScript
 * whether a cmp string resolves to a page. It resolves with a map holding a boolean "result".
 */
package com.nd.sdp.android.module.mutual.view.widget.react.cmpview;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class CmpViewSupport extends ReactContextBaseJavaModule {
    public CmpViewSupport(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CmpViewSupport";
    }

    @ReactMethod
    public void isSupport(String cmp, Promise promise) {
        WritableMap map = Arguments.createMap();
        // Defaults to false, so a null page or a thrown exception both report unsupported.
        map.putBoolean("result",false);
        try {
            Object ret = CmpUtils.getPage(getReactApplicationContext(), cmp);
            if(ret!=null) {
                map.putBoolean("result", true);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // The promise is always resolved, never rejected, so callers only ever see true or false.
        promise.resolve(map);
    }
}
