/*
 * Plugs chat-room support into the IM SDK. init registers a message receiver, a conversation
 * creator and a conversation getter for the CHATROOM entity group type, then registers
 * notification processors for room login and logout responses and for member login, logout and
 * kick notifications. After that it reads optional chat-room server settings from the
 * "com.nd.social.im" service config into ServerUrl. clear() releases the cached transport
 * operation and manager state through SdkInstanceHolder, and initEnvironment does nothing.
 */
package com.nd.android.im.chatroom_sdk;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomConversationCreator;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomConversationGetter;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomMessageReceiver;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomMemberKickedNotifyProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomMemberLoginNotifyProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.ChatRoomMemberLogoutNotifyProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.LoginChatRoomResponseProcessor;
import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor.LogoutChatRoomResponseProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.NotifyProcessorFactory;
import nd.sdp.android.im.plugin.IIMPluginEntry;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class ChatRoomSdkEntry implements IIMPluginEntry {

    /**
     * Property keys read from the "com.nd.social.im" service bean in init.
     */
    private static final String PROPERTY_CHAT_ROOM = "CHAT_ROOM_URL";
    private static final String PROPERTY_CHAT_ROOM_CS_SERVER_NAME = "CHAT_ROOM_CS_SERVER_NAME";

    public ChatRoomSdkEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clear() {
        // Drops the shared transport operation and clears ChatRoomManagerFactory, so the next use
        // of either builds fresh state.
        SdkInstanceHolder.INSTANCE.clear();
    }

    @Override
    public void init(Context context) {

        //注册消息接收及会话处理器
        IMSDKInstanceHolder.INSTANCE.getMessageReceiverFactory().register(EntityGroupType.CHATROOM,new ChatRoomMessageReceiver());
        IMSDKInstanceHolder.INSTANCE.getConversationCreatorFactory().register(EntityGroupType.CHATROOM,new ChatRoomConversationCreator());
        IMSDKInstanceHolder.INSTANCE.getConversationGetterFactory().register(EntityGroupType.CHATROOM,new ChatRoomConversationGetter());

        //注册聊天室登录登出消息处理器
        NotifyProcessorFactory.getInstance().registerProcessor(new LoginChatRoomResponseProcessor(context, 20047));
        NotifyProcessorFactory.getInstance().registerProcessor(new LogoutChatRoomResponseProcessor(context, 20048));
        NotifyProcessorFactory.getInstance().registerProcessor(new ChatRoomMemberLoginNotifyProcessor(context, 20050));
        NotifyProcessorFactory.getInstance().registerProcessor(new ChatRoomMemberLogoutNotifyProcessor(context, 20051));
        NotifyProcessorFactory.getInstance().registerProcessor(new ChatRoomMemberKickedNotifyProcessor(context, 20049));

        // The config lookup runs after all handlers and processors are registered, so a missing
        // config manager or service bean only skips the server overrides; chat-room handling stays
        // registered.
        IConfigManager cm = AppFactory.instance().getConfigManager();
        if(cm == null) {
            return;
        }
        IConfigBean serviceBean = cm.getServiceBean("com.nd.social.im");
        if(serviceBean == null) {
            return;
        }
        // The default passed here is null, and TextUtils.isEmpty is true for both null and "", so
        // an absent or empty property leaves ServerUrl's current URL as it was.
        String property = serviceBean.getProperty(PROPERTY_CHAT_ROOM, null);
        if (!TextUtils.isEmpty(property)) {
            ServerUrl.setUrl(property);
        }
        // Checked separately from the URL, so either value can be overridden without the other.
        String csServerName = serviceBean.getProperty(PROPERTY_CHAT_ROOM_CS_SERVER_NAME, null);
        if (!TextUtils.isEmpty(csServerName)) {
            ServerUrl.setCsServerName(csServerName);
        }

    }

    @Override
    public void initEnvironment(@Nullable IConfigBean bean) {

    }
}
