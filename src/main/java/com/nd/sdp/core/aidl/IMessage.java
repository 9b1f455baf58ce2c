package com.nd.sdp.core.aidl;

/**
 * A message as the IM core layer hands it across processes.
 */
public interface IMessage {
    String getConversationId();
}
