package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.smartcan.appfactory.AppFactory;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "goIMChat" (the microblog's home page raises it with the user's id): opens the chat
 * with that user.
 */
public class ReceiveEvent_ChatPage extends ReceiveEventHandler {

    public ReceiveEvent_ChatPage() {
        super("goIMChat", "imChatPage", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        Object uid = params == null ? null : params.get("uid");
        if (uid == null) {
            return null;
        }
        AppFactory.instance().goPage(context, CompPage_Chat.PAGE_CHAT_ID + "?id=" + uid);
        return null;
    }
}
