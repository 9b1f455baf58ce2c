package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "event_send_open_tab_activity": the main tab page opened; the conversation list's
 * tab shows how many messages are unread.
 */
public class ReceiveEvent_OpenTabActivity extends ReceiveEventHandler {

    public ReceiveEvent_OpenTabActivity() {
        super("event_send_open_tab_activity", "imOpenTabActivity", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        showUnreadCount(context);
        return null;
    }

    /** Sets the badge of the conversation list's tab to the number of unread messages (hidden at none). */
    public static void showUnreadCount(Context context) {
        int unread = 0;
        for (IConversation conversation : _IMManager.instance.getAllConversations()) {
            unread += conversation.getUnreadMessageAmount();
        }
        BadgetStatus status = new BadgetStatus();
        status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        status.setMessage(unread > 99 ? "99+" : String.valueOf(unread));
        status.setIsVisible(unread > 0);
        MapScriptable eventParams = new MapScriptable();
        eventParams.put("key_handler_badget_change_event_param", status);
        eventParams.put("key_handler_badget_change_event_param_page_name", CompPage_ChatList.PAGE_CHAT_ID);
        AppFactory.instance().triggerEvent(context, "handler_badget_change_event", eventParams);
    }
}
