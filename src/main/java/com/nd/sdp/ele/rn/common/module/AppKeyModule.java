/*
 * Exposes two promise-based methods to React Native JavaScript under the module name EleAppKey,
 * and each resolves a map with projectId, appId and appKey. decrypt derives the three values by
 * splitting an RSA-decrypted string, while getKey reads them from ElearningConfigs.
 */
package com.nd.sdp.ele.rn.common.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.RSAUtil;
import com.nd.sdp.imapp.fix.Hack;

public class AppKeyModule extends ReactContextBaseJavaModule {
    public AppKeyModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解密后的内容格式为 projectId:appId:appKey.
     */
    @ReactMethod
    private void decrypt(String dataStr, Promise promise) {
        String data3des = null;
        // A decryption exception is only printed: data3des stays null and the call ends in the
        // reject branch below.
        try {
            data3des = RSAUtil.decrypt(dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Splitting "p:a:k" gives projectId p, appId a and appKey k, and parts beyond the third
        // are ignored; fewer than three parts, empty output or a failed decryption all reject with
        // "decrypt fail".
        String[] content = !TextUtils.isEmpty(data3des) ? data3des.split(":") : null;
        if (content != null && content.length >= 3) {
            String _appKey = content[2];
            String _projectId = content[0];
            String clientId = content[1];
            WritableMap map = Arguments.createMap();
            map.putString("projectId", _projectId);
            map.putString("appId", clientId);
            map.putString("appKey", _appKey);
            promise.resolve(map);
        } else {
            promise.reject(new Exception("decrypt fail"));
        }

    }

    @ReactMethod
    public void getKey(Promise promise) {
        // Resolves in every case with whatever ElearningConfigs returns, without checking for null
        // or empty values.
        String appKey = ElearningConfigs.getAppKey();
        String projectId = ElearningConfigs.getProjectId();
        String appId = ElearningConfigs.getClientId();
        WritableMap map = Arguments.createMap();
        map.putString("projectId", projectId);
        map.putString("appId", appId);
        map.putString("appKey", appKey);

        promise.resolve(map);

    }


    @Override
    public String getName() {
        return "EleAppKey";
    }
}
