/*
 * Produces the @-mention part of a burn-group notification subtitle. Each subscription emits
 * exactly one string and then completes: empty when the conversation holds no @-me messages,
 * otherwise a localized notice formatted with the mention colour as hex text.
 */
package com.nd.module_im.header;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;

import rx.Observable;
import rx.Subscriber;

class AtNoticeOnSubscribe implements Observable.OnSubscribe<CharSequence> {
    final BurnGroupHeader owner;
    final IConversation conversation;
    final Context context;

    AtNoticeOnSubscribe(BurnGroupHeader owner, IConversation conversation, Context context) {
        this.owner = owner;
        this.conversation = conversation;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super CharSequence> subscriber) {
        IConversationExt_At ext = conversation.getExtraInfo(IConversationExt_At.class);
        ArrayList<AtMeInfo> atMsgList = ext.getAtMsgList();
        // A null or empty mention list both produce an empty string. An item is still emitted so
        // the zip in BurnGroupHeader can proceed.
        if (atMsgList == null || atMsgList.isEmpty()) {
            subscriber.onNext("");
        } else {
            // Clearing the top byte drops alpha: 0x80FF3300 becomes 0x00FF3300, which formats as
            // "#FF3300".
            int mask = 0x00FFFFFF;  // ARGB mask, we don't need alpha
            int color = ContextCompat.getColor(context, R.color.im_chat_someone_at_you) & mask;
            // %06X pads to six upper-case hex digits, so pure blue 0x0000FF gives "#0000FF".
            String args = String.format("#%06X", color);
            String atNotice = context.getString(R.string.im_chat_someone_at_you, args);
            subscriber.onNext(atNotice);
        }
        subscriber.onCompleted();
    }
}
