/*
 * Folder presenter for subscribed official accounts. fold keeps the conversations that have a
 * nonzero last message time and whose id matches one of the cached subscribed accounts.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.util.ConversationUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

/**
 * The subscription folder's list: the conversations of the subscribed official accounts that
 * have a message.
 */
public class SubPspConversationPresenter extends FoldedConversationPresenter {
    public SubPspConversationPresenter(IView view) {
        super(view);
    }

    @Override
    protected List<IConversation> fold(List<IConversation> conversations) {
        // The subscribed list is read once per fold, not once per conversation. A last message
        // time of 0 drops a conversation even when it belongs to a subscribed account.
        List<OfficialAccountDetail> subscribed = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);
        List<IConversation> result = new ArrayList<>();
        for (IConversation conversation : conversations) {
            if (conversation.getLastMsgTime() != 0 && ConversationUtils.isSubPsp(subscribed, conversation.getConversationId())) {
                result.add(conversation);
            }
        }
        return result;
    }
}
