/*
 * Answers the synchronous event "im_event_check_uid_in_conversation" by scanning the conversations
 * the IM SDK holds for one whose chatter uri equals the given uid, always returning the answer
 * under "result".
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_check_uid_in_conversation": whether the user holds a conversation with the
 * given uid.
 */
public class ReceiveEvent_CheckUidInConversation extends ReceiveEventHandler {

    public ReceiveEvent_CheckUidInConversation() {
        super("im_event_check_uid_in_conversation", "imCheckUidInConversation", true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        // Null params or no "uid" skip the scan, so the answer is false.
        Object uid = params == null ? null : params.get("uid");
        boolean found = false;
        if (uid != null) {
            for (IConversation conversation : _IMManager.instance.getAllConversations()) {
                // The uid may come as any object; String.valueOf turns the number 1001 into "1001"
                // before it meets the chatter uri, so numeric and text ids match alike.
                if (String.valueOf(uid).equals(conversation.getChatterURI())) {
                    found = true;
                    // The first match settles the answer; the rest of the list is not read.
                    break;
                }
            }
        }
        MapScriptable result = new MapScriptable();
        result.put("result", found);
        return result;
    }
}
