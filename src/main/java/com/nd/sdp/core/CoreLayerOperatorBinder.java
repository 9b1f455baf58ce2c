/*
 * The service side of ICoreLayerOperator, which answers each call by forwarding it to the owning
 * CoreService: message calls go to its mMessageOperator, and the connection status goes to its
 * mLayerManager. Those fields are read on every call, so they must be set before a client uses
 * this binder.
 */
package com.nd.sdp.core;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.imapp.fix.Hack;

class CoreLayerOperatorBinder extends ICoreLayerOperator.Stub {
    final CoreService service;
    CoreLayerOperatorBinder(CoreService service) {
        this.service = service;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void deleteSendingMessage(BaseSdpMessage message) {
        service.mMessageOperator.deleteSendingMessage(message);
    }

    @Override
    public int getConnectionStatus() {
        // The status object is turned into its int value, because only the int crosses the binder.
        return service.mLayerManager.getConnectionStatus().getValue();
    }

    @Override
    public int getMessageSendStatus(String tid) {
        return service.mMessageOperator.getMessageSendStatus(tid);
    }

    @Override
    public boolean isMessageSending(BaseSdpMessage message) {
        return service.mMessageOperator.isMessageSending(message);
    }
}
