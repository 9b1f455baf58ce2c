/*
 * Keeps only conversations that belong to a cached subscription account and have a latest message,
 * then sorts them by natural order so the first entry is the one LastConversationUpdater records
 * as the folded item's last conversation.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import rx.functions.Func1;

/**
 * 生成一个Filter以保证订阅号被过滤来
 */
class SubPspConversationFilter implements Func1<List<IConversation>, List<IConversation>> {
    final SubPspFoldedConversation viewModel;

    SubPspConversationFilter(SubPspFoldedConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IConversation> call(List<IConversation> convs) {
        // The subscription list is read again on every emission, so accounts subscribed or dropped
        // since the previous list are reflected.
        List<OfficialAccountDetail> subscribeList = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);
        List<IConversation> filteredConversations = new ArrayList<>();
        for (IConversation conv : convs) {
            if (ConversationUtils.isSubPsp(subscribeList, conv.getConversationId())
                    && conv.getLatestMessage() != null)
                filteredConversations.add(conv);
        }
        Collections.sort(filteredConversations);
        return filteredConversations;
    }
}
