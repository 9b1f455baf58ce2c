package com.nd.android.im.chatroom_sdk.interfaces;

/**
 * The chat room SDK's operations on the IM core's transport layer.
 */
public interface ITransportOperation {
}
