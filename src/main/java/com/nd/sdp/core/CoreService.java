package com.nd.sdp.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import nd.sdp.android.im.core.im.imCore.IMCoreOperator;
import nd.sdp.android.im.sdk._IMManager;

/**
 * The IM core service: a bound client reaches the IM SDK's messages and its connection to the IM
 * server through {@link com.nd.sdp.core.aidl.ICoreLayerOperator}.
 */
public class CoreService extends Service {
    MessageOperator mMessageOperator;
    IMCoreOperator mLayerManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mMessageOperator = new MessageOperator();
        mLayerManager = _IMManager.instance.getCoreOperator();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new CoreLayerOperatorBinder(this);
    }
}
