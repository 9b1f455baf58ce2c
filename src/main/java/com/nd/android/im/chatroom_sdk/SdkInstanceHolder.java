/*
 * Enum singleton that holds the transport operation shared by chat-room code.
 * getTransportOperation creates a TransportOperation from the IM manager's context on first use
 * and reuses it afterwards. clear() drops it and clears ChatRoomManagerFactory, so the next call
 * builds a new one.
 */
package com.nd.android.im.chatroom_sdk;

import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerOperation.TransportOperation;
import com.nd.android.im.chatroom_sdk.interfaces.ITransportOperation;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

public enum SdkInstanceHolder {

    INSTANCE;
    private ITransportOperation mTransportOperation;

    SdkInstanceHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear(){
        mTransportOperation = null;
        ChatRoomManagerFactory.INSTANCE.clear();
    }

    public ITransportOperation getTransportOperation(){
        if (mTransportOperation == null) {
            mTransportOperation = new TransportOperation(_IMManager.instance.getContext());
        }
        return mTransportOperation;
    }
}
