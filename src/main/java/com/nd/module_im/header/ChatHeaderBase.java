/*
 * Base class for chat-message notification headers. buildHeader combines three observables, the
 * conversation's avatar, the subclass's subtitle and the click intent, into a map through
 * HeaderMapCombiner. Subclasses supply the chat screen class and the subtitle, and may replace the
 * intent. The default intent comes from ChatIntentOnSubscribe, which receives this header.
 */
package com.nd.module_im.header;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.notification.HeaderProvider;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 消息发送/接收的通用header
 */
public abstract class ChatHeaderBase implements HeaderProvider {
    /**
     * The message the header describes. Subclasses and the package's helper functions read it
     * directly.
     */
    protected ISDPMessage message;

    public ChatHeaderBase(ISDPMessage message) {
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The avatar is chosen from the conversation, not from the message sender: its entity group
     * type selects the avatar kind and its chatter URI identifies whose avatar to load. The
     * conversation must exist locally.
     */
    private Observable<? extends Bitmap> avatarObservable(Context context) {
        String cid = message.getConversationId();
        IConversation conversation = _IMManager.instance.getConversation(cid);
        EntityGroupType entityGroupType = EntityGroupType.getType(conversation.getEntityGroupTypeValue());
        String chatterURI = conversation.getChatterURI();
        return AvatarManger.instance.getAvatarBitmapObservable(entityGroupType, context,chatterURI);
    }

    protected abstract Class<?> getChatClass();

    protected abstract Observable<CharSequence> getSubtitle(Context context);

    /**
     * 返回点击该header项跳转的Intent
     * @return intent
     */
    protected Observable<Intent> getIntentObservable(Context context){
        return Observable.create(new ChatIntentOnSubscribe(this, context));
    }

    @Override
    public Observable<ArrayMap<String, Object>> buildHeader(Context context) {
        // combineLatest emits once every source has emitted at least once, and again whenever any
        // source emits later. If one source completes without emitting, no header map is produced.
        return Observable.combineLatest(
                    avatarObservable(context),
                    getSubtitle(context),
                    getIntentObservable(context),
                    new HeaderMapCombiner(this));
    }
}
