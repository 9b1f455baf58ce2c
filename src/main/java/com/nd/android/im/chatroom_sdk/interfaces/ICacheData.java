package com.nd.android.im.chatroom_sdk.interfaces;

/**
 * Data that a chat room cache keeps under its key.
 */
public interface ICacheData<K> {
    K getKey();
}
