package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerOperation;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.interfaces.ITransportOperation;

/**
 * The transport layer operations of the chat room SDK over the IM SDK, for the IM manager's
 * context.
 */
public class TransportOperation implements ITransportOperation {
    private final Context mContext;

    public TransportOperation(Context context) {
        mContext = context;
    }
}
