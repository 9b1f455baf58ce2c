/*
 * Builds the ads pair (icon, text) shown in an official-account conversation's title from the
 * combined latest unread count, end-time pair and latest message; the pair is filled only for an
 * unread article message while both end-time markers are valid.
 */
package com.nd.module_im.im.viewmodel;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_EndTime;

import rx.functions.Func3;

class ArticleAdsCombiner implements Func3<Integer, Pair<IConversationExt_EndTime, Boolean>, ISDPMessage, Pair<String, String>> {
    final PspRecentConversation viewModel;

    ArticleAdsCombiner(PspRecentConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<String, String> call(Integer integer, Pair<IConversationExt_EndTime, Boolean> pair, ISDPMessage iSdpMessage) {
        // The unread count argument is not read; a read article, or an expired conversation or
        // message end time, falls through to a pair of empty strings.
        if (iSdpMessage instanceof IArticleMessage && !iSdpMessage.isRead() && pair.first.isValid()
                && iSdpMessage.getHeader(MessageHeader_EndTime.class).isValid()) {
            return new Pair<>(((IArticleMessage) iSdpMessage).getAdsIcon(), ((IArticleMessage) iSdpMessage).getAds());
        }
        return new Pair<>("", "");
    }
}
