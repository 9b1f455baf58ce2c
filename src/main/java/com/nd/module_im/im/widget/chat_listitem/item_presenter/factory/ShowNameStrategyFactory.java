/*
 * Picks the strategy that decides whether a chat row shows the sender's name. A single enum
 * instance holds a concurrent map from conversation type to strategy, seeded with the P2P and
 * group strategies in its constructor. registerShowNameStrategy adds or replaces entries at any
 * time. Lookups by type or by message fall back to a fresh DefaultShowNameStrategy when nothing
 * fits, so callers never get null.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.factory;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.DefaultShowNameStrategy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.ForceShowNameStrategy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.GroupShowNameStrategy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IShowNameStrategy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.P2PShowNameStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 提供显示消息发送者名字的策略
 * 与{@link #getShowNameStrategy(ISDPMessage)}
 */
public enum  ShowNameStrategyFactory {

    INSTANCE;

    /**
     * Keyed by conversation type and held in a concurrent map, so registrations and lookups from
     * different threads need no extra locking. Each type has at most one strategy, and a later
     * registration replaces the earlier one.
     */
    private ConcurrentHashMap<EntityGroupType, IShowNameStrategy > mShowNameStrategyConcurrentHashMap;

    ShowNameStrategyFactory() {
        mShowNameStrategyConcurrentHashMap = new ConcurrentHashMap<>();

        //注册默认的显示名字的策略
        registerShowNameStrategy(EntityGroupType.P2P, new P2PShowNameStrategy());
        registerShowNameStrategy(EntityGroupType.GROUP, new GroupShowNameStrategy());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据会话类型，获取是否显示名字
     * @param entityGroupType 会话类型
     */
    @NonNull
    public IShowNameStrategy getShowNameStrategy(@NonNull EntityGroupType entityGroupType) {
        // On a miss, a new default strategy is built for each call instead of being cached, and
        // the map is left unchanged.
        IShowNameStrategy showNameStrategy = mShowNameStrategyConcurrentHashMap.get(entityGroupType);

        if (showNameStrategy == null)
            return new DefaultShowNameStrategy();

        return showNameStrategy;
    }

    /**
     * 根据消息，与会话类型，强制显示与否显示名字
     * 如果{@link MessageUtils#isForceShowName(nd.sdp.android.im.sdk.im.message.ISDPMessage)}
     * 为真，则显示
     * 如果该消息{@link ISDPMessage} 的会话为空，则使用默认策略
     * 否则看该消息的会话类型的预设显示名字的策略
     */
    @NonNull
    public IShowNameStrategy getShowNameStrategy(@NonNull ISDPMessage sdpMessage) {
        // The checks run in a fixed order: missing conversation id, conversation not found,
        // force-show flag, then the per-type lookup. The force flag is honoured only once the
        // conversation has been found.
        String conversationId = sdpMessage.getConversationId();

        if(TextUtils.isEmpty(conversationId))
            return new DefaultShowNameStrategy();

        IConversation iConversation = _IMManager.instance.getConversation(conversationId);

        if (iConversation == null)
            return new DefaultShowNameStrategy();

        if (MessageUtils.isForceShowName(sdpMessage))
            return new ForceShowNameStrategy();

        // The conversation's raw type value is turned back into an EntityGroupType. A type with no
        // registered strategy gets the default, for example any type other than P2P or GROUP that
        // no one has registered.
        IShowNameStrategy showNameStrategy  = mShowNameStrategyConcurrentHashMap
                .get(EntityGroupType.getType(iConversation.getEntityGroupTypeValue()));

        if (showNameStrategy == null)
            showNameStrategy = new DefaultShowNameStrategy();

        return showNameStrategy;
    }

    /**
     * 注册新的会话类型的消息显示策略
     * 默认的显示策略有: {@link com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.P2PShowNameStrategy}
     * {@link com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.GroupShowNameStrategy}
     * @param entityGroupType 群类型
     */
    public void registerShowNameStrategy(@NonNull EntityGroupType entityGroupType, @NonNull IShowNameStrategy showNameStrategy) {
        // ConcurrentHashMap rejects a null key or value with a NullPointerException. A second call
        // for the same type overwrites the first, and later lookups see the new strategy.
        mShowNameStrategyConcurrentHashMap.put(entityGroupType, showNameStrategy);
    }


}
