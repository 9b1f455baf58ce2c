/*
 * Adapts a one-to-one conversation for the recent list with a user-cache subtitle, a fixed chat
 * fragment and item type, and a read status for the last message. getLastMessageReadStatus passes
 * the conversation, cast to IConversation_P2P, and the base latest-message stream to
 * getReadStatus. getReadStatus combines the receipt cursor from getReceiptMsgId, the unread count
 * and the latest message id into a pending flag.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.adapter.ConversationAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.util.MessageUtils;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * 单聊会话UI列表Item
 */
public class P2PConversationViewModel extends AbstractRecentConversation {
    public P2PConversationViewModel(@NonNull IConversation conversation, @NonNull String strRowId) {
        super(conversation, strRowId);
    }

    @NonNull
    @Override
    public Observable<CharSequence> getSubtitle(Context context, boolean isDetail) {
        // Detail mode uses the full display-name lookup; list mode uses getDisplayNameExceptKey on
        // the same user contact.
        return isDetail ? ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, this.contactId) :
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, this.contactId);
    }

    private Observable<Long> getReceiptMsgId(final IConversation_P2P p2pConversation) {

        // Receipt updates are mapped to their message ids and merged with a one-shot read of the
        // current receipt extension. That read emits 0 when no extension exists, which gives
        // combineLatest a starting cursor before any update.
        return p2pConversation.getReceiptObservable()
                .switchMap(new Func1<IConversationExt_Receipt, Observable<? extends Long>>() {
                    @Override
                    public Observable<? extends Long> call(IConversationExt_Receipt receipt) {
                        return Observable.just(receipt.getMsgId());
                    }
                })
                .mergeWith(
                        Observable.create(
                                new Observable.OnSubscribe<Long>() {
                                    @Override
                                    public void call(Subscriber<? super Long> subscriber) {
                                        IConversationExt_Receipt receiptExt = p2pConversation.getExtraInfo(IConversationExt_Receipt.class);

                                        subscriber.onNext(
                                                receiptExt == null ? 0L : receiptExt.getMsgId()
                                        );
                                        subscriber.onCompleted();
                                    }
                                })
                );
    }

    @NonNull
    public Observable<Boolean> getReadStatus(final IConversation_P2P p2pConversation, Observable<ArrayMap<String, Object>> latestMsgInfoObservable) {
        // The combined flag is debounced by 300 ms, so a burst of changes yields only the value
        // that stays unchanged for 300 ms.
        return Observable.combineLatest(
                getReceiptMsgId(p2pConversation),
                getUnreadCount(),
                // 获取消息
                latestMsgInfoObservable
                        .filter(new Func1<ArrayMap<String, Object>, Boolean>() {
                            @Override
                            public Boolean call(ArrayMap<String, Object> latestMsgMap) {
                                // Empty maps are dropped, so combineLatest produces nothing until
                                // a real latest-message map arrives.
                                return !latestMsgMap.isEmpty();
                            }
                        })
                        .switchMap(new Func1<ArrayMap<String, Object>, Observable<Long>>() {
                            @Override
                            public Observable<Long> call(ArrayMap<String, Object> latestMsgInfo) {
                                ISDPMessage latestMsg = (ISDPMessage) latestMsgInfo.get("msg");

                                String chatterURI = p2pConversation.getChatterURI();

                                // A null message, a message whose read status is ignored, the
                                // chatter URI 281474976720003 or the current user's own URI all
                                // map to -1. The combiner always treats -1 as not pending.
                                if (latestMsg != null &&
                                        !MessageUtils.isReadStatusIgnored(latestMsg) &&
                                        !chatterURI.equals("281474976720003") &&
                                        !chatterURI.equals(IMSDKGlobalVariable.getCurrentUri())) {
                                    return Observable.just(latestMsg.getMsgId());
                                } else {
                                    return Observable.just(-1L);
                                }
                            }
                        }),

                new Func3<Long, Integer, Long, Boolean>() {
                    @Override
                    public Boolean call(Long cursor, Integer numUnread, Long latestMsgId) {
                        boolean isPending;

                        // 若有未读消息，肯定是 unread
                        if (numUnread > 0) {
                            // Any unread message means the last message came from the peer and is
                            // unread here, so it is never shown as pending.
                            isPending = false;
                        } else {
                            // A cursor of 0 means no receipt yet, so any positive latest id is
                            // pending. Otherwise it is pending only past the cursor: with cursor
                            // 100, latest 120 gives true, while latest 100 or -1 gives false.
                            isPending = cursor == 0 ? latestMsgId > 0 : cursor > 0 && latestMsgId > 0 && latestMsgId > cursor;
                        }

                        return isPending;
                    }
                }
        )
                                // 减少重复刷新的频率
                                .debounce(300, TimeUnit.MILLISECONDS);
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        return ChatFragment_P2P.class;
    }

    @Override
    public int getItemType() {
        return ConversationAdapter.ITEM_TYPE_P2P;
    }

    @Override
    public Observable<Boolean> getLastMessageReadStatus(Context context, int nPosition) {
        // The cast expects the conversation to be an IConversation_P2P; any other type throws
        // ClassCastException here.
        return getReadStatus(
                (IConversation_P2P) getConversation(),
                getLatestMsgInfo(context, nPosition)
        );
    }

}
