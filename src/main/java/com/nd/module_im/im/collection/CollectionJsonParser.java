package com.nd.module_im.im.collection;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * A collected chat message (its content type and content) as a message to send again.
 */
public enum CollectionJsonParser {
    INSTANCE;

    public ISDPMessage parse(JSONObject collected) {
        return MessageFactory.parseFromObject(collected);
    }
}
