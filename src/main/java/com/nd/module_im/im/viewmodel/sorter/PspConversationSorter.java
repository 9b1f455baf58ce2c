package com.nd.module_im.im.viewmodel.sorter;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * An official account with a weight stands above the rows not set on top (up time 1).
 */
public class PspConversationSorter implements IConversationSorter {
    @Override
    public long getUpTime(IConversation conversation) {
        String uri = conversation.getChatterURI().substring(MessageEntity.PUBLIC_NUMBER.getPrefix().length());
        OfficialAccountDetail detail = OfficialAccountWrapper.getOfficialAccountByUri(uri);
        return detail != null && detail.getWeight() != 0 ? 1 : 0;
    }
}
