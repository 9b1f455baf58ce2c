/*
 * Keeps one table of IM event handlers keyed by method name and routes framework event calls to
 * them. The single instance fills the table in its constructor. registerDefaultEvent then stores
 * the source id and subscribes with AppFactory each handler that names an event. onReceiveEvent
 * later looks a handler up by method name and returns its result, and registerEvent adds one more
 * handler at run time using whatever source id the last registerDefaultEvent call stored.
 */
package com.nd.module_im.appFactoryComponent.receiveevent;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_AcceptGroupInvitation;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_AppLanguageChanged;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ChageAvatar;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ChatPage;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_CheckImConnectState;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_CheckUidInConversation;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DragTabCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DynChatInputMenu;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DynTitleMenu;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ErpMobilePhone;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule2;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardNetDisk;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetCacheInfo;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetChatFileSession;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupInfos;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupMemberCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupMemberInfos;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupRoles;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GoContact;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GroupAdClose;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_OnAvatarClick;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_OpFriend;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_OpenTabActivity;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_PlaySmiley;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QRCodeProcessContent;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QueryServerTime;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ResetUnReadCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SelOrg;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SendBoxMessageFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SendMsgFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ShareToFriend;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessage;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessagePersonal;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessageShareFile;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebShareCallBack;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuCopy;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuOpenWith;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuShare;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewUrlDownload;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public final class ReceiveEventFactory {
    /**
     * Keyed by getMethodName(), not getEventName(), and the first handler added for a method name
     * keeps it. The table is filled in the constructor and grows through registerEvent.
     */
    private Map<String, ReceiveEventHandler> handlers = new HashMap<>();
    /**
     * Null until registerDefaultEvent runs. registerEvent passes it on as it stands, so a handler
     * added before that call is subscribed with a null source id.
     */
    private String sourceId;

    /**
     * Volatile so that the double-checked lock in getInstance never hands out a reference to an
     * instance whose constructor, and so its handler table, has not finished.
     */
    private static volatile ReceiveEventFactory instance = null;

    private ReceiveEventFactory() {
        registerAllEvents();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every built-in handler is created once, eagerly, here. If two report the same method name,
     * the one listed earlier wins because addEventHandler refuses duplicates.
     */
    private void registerAllEvents() {
        addEventHandler(new ReceiveEvent_OpenTabActivity());
        addEventHandler(new ReceiveEvent_ChageAvatar());
        addEventHandler(new ReceiveEvent_ForwardNetDisk());
        addEventHandler(new ReceiveEvent_DragTabCount());
        addEventHandler(new ReceiveEvent_SyncMessage());
        addEventHandler(new ReceiveEvent_SyncMessageShareFile());
        addEventHandler(new ReceiveEvent_QRCodeProcessContent());
        addEventHandler(new ReceiveEvent_GetChatFileSession());
        addEventHandler(new ReceiveEvent_GetCacheInfo());
        addEventHandler(new ReceiveEvent_SelOrg());
        addEventHandler(new ReceiveEvent_ForwardFromOtherModule());
        addEventHandler(new ReceiveEvent_ChatPage());
        addEventHandler(new ReceiveEvent_ResetUnReadCount());
        addEventHandler(new ReceiveEvent_GoContact());
        addEventHandler(new ReceiveEvent_ErpMobilePhone());
        addEventHandler(new ReceiveEvent_SyncMessagePersonal());
        addEventHandler(new ReceiveEvent_QueryServerTime());
        addEventHandler(new ReceiveEvent_WebViewMenuShare());
        addEventHandler(new ReceiveEvent_WebViewMenuCopy());
        addEventHandler(new ReceiveEvent_WebViewMenuOpenWith());
        addEventHandler(new ReceiveEvent_WebViewUrlDownload());
        addEventHandler(new ReceiveEvent_SendBoxMessageFromOtherModule());
        addEventHandler(new ReceiveEvent_ForwardFromOtherModule2());
        addEventHandler(new ReceiveEvent_DynTitleMenu());
        addEventHandler(new ReceiveEvent_CheckUidInConversation());
        addEventHandler(new ReceiveEvent_DynChatInputMenu());
        addEventHandler(new ReceiveEvent_SendMsgFromOtherModule());
        addEventHandler(new ReceiveEvent_CheckImConnectState());
        addEventHandler(new ReceiveEvent_OpFriend());
        addEventHandler(new ReceiveEvent_GetGroupMemberCount());
        addEventHandler(new ReceiveEvent_GetGroupInfos());
        addEventHandler(new ReceiveEvent_GroupAdClose());
        addEventHandler(new ReceiveEvent_GetGroupMemberInfos());
        addEventHandler(new ReceiveEvent_PlaySmiley());
        addEventHandler(new ReceiveEvent_AcceptGroupInvitation());
        addEventHandler(new ReceiveEvent_ShareToFriend());
        addEventHandler(new ReceiveEvent_AppLanguageChanged());
        addEventHandler(new ReceiveEvent_WebShareCallBack());
        addEventHandler(new ReceiveEvent_GetGroupRoles());
        addEventHandler(new ReceiveEvent_OnAvatarClick());
    }

    /**
     * Returns false and keeps the existing entry when the method name is already taken, which lets
     * registerEvent skip subscribing a duplicate.
     */
    private boolean addEventHandler(ReceiveEventHandler handler) {
        if (handlers.containsKey(handler.getMethodName())) {
            return false;
        }

        handlers.put(handler.getMethodName(), handler);

        return true;
    }

    /**
     * The unsynchronized first check avoids locking once the instance exists. The second check
     * inside the lock stops two threads that both saw null from building two tables.
     */
    public static ReceiveEventFactory getInstance() {
        if (null == instance) {
            synchronized(ReceiveEventFactory.class) {
                if (null == instance) {
                    instance = new ReceiveEventFactory();
                }
            }
        }

        return instance;
    }

    /**
     * Expects a method name, which is the same key the handlers map uses.
     */
    public boolean containsEvent(String eventName) {
        return handlers.containsKey(eventName);
    }

    public MapScriptable onReceiveEvent(Context context, String eventName, MapScriptable params) {
        // Returns null for a null context, an empty name or an unknown method name. Otherwise the
        // handler's own result, which may itself be null, is returned unchanged.
        if (context == null || TextUtils.isEmpty(eventName) || !handlers.containsKey(eventName)) {
            return null;
        }

        return handlers.get(eventName).onRecieveEvent(context, params);
    }

    public void registerDefaultEvent(Context context, String sourceId) {
        // Stored before the loop so that later registerEvent calls reuse the same source id.
        this.sourceId = sourceId;

        ReceiveEventHandler handler = null;
        // HashMap order is unspecified, so subscriptions happen in no fixed order. A handler with
        // an empty event name is not subscribed but can still be called through onReceiveEvent by
        // its method name.
        for (Map.Entry<String, ReceiveEventHandler> entry : handlers.entrySet()) {
            handler = entry.getValue();
            if (!TextUtils.isEmpty(handler.getEventName())) {
                // Links the framework event to this source id and the handler's method name,
                // passing isSyn() through unchanged.
                AppFactory.instance().registerEvent(context, handler.getEventName(), sourceId, handler.getMethodName(), handler.isSyn());
            }
        }
    }

    public void registerEvent(Context context, ReceiveEventHandler handler) {
        // A null argument or a method name already in the table ends the call before anything is
        // subscribed. The handler is added to the table before the event-name check, so one with
        // an empty event name is still reachable by onReceiveEvent.
        if (null == context || null == handler || !addEventHandler(handler)) {
            return;
        }

        if (!TextUtils.isEmpty(handler.getEventName())) {
            AppFactory.instance().registerEvent(context, handler.getEventName(), sourceId, handler.getMethodName(), handler.isSyn());
        }
    }
}
