/*
 * Header for burn-after-reading group messages. The chat screen is always
 * ChatFragment_BurnMsgGroup. The subtitle zips three parts, the group's display name, the
 * @-mention notice and a fixed burn notice, and TitleJoiner joins them into one line.
 */
package com.nd.module_im.header;

import android.content.Context;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 阅后即焚群消息的header
 */
public class BurnGroupHeader extends ChatHeaderBase {


    public BurnGroupHeader(ISDPMessage message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Class<?> getChatClass() {
        return ChatFragment_BurnMsgGroup.class;
    }

    @Override
    protected Observable<CharSequence> getSubtitle(Context context) {
        // The conversation must exist locally. Its chatter URI is the group's key in the GROUP
        // contact cache.
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        String sender = conversation.getChatterURI();

        Observable<CharSequence> senderNameObservable = ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(ContactCacheType.GROUP, sender);

        // Emits an empty string when there is no mention, so it never holds back the zip.
        Observable<CharSequence> someOneAtYou = Observable.create(new AtNoticeOnSubscribe(this, conversation, context));

        Observable<CharSequence> burnNotice = Observable.just(context.getString(R.string.im_chat_burn_msg_group_notification_content));

        // zip waits for one item from each source, so the subtitle appears once the group name
        // arrives. If the name source completes without emitting, no subtitle is produced.
        return Observable.zip(senderNameObservable, someOneAtYou, burnNotice, new TitleJoiner(this));
    }

}
