package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "im_event_reset_unread_count": marks every conversation read and clears the tab's badge.
 */
public class ReceiveEvent_ResetUnReadCount extends ReceiveEventHandler {

    public ReceiveEvent_ResetUnReadCount() {
        super("im_event_reset_unread_count", "imResetUnReadCount", true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        for (IConversation conversation : _IMManager.instance.getAllConversations()) {
            conversation.setAllMessageRead();
        }
        ReceiveEvent_OpenTabActivity.showUnreadCount(context);
        MapScriptable result = new MapScriptable();
        result.put("result", true);
        return result;
    }
}
