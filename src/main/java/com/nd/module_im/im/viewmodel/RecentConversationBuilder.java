/*
 * Builds the recent-list view models from raw conversations. Conversations whose last message time
 * is 0 are skipped, subscription accounts fold into one group item, department groups are hidden
 * and the rest go through the factory. A community group item is added when enabled, then the list
 * is sorted, cut to 300 and paired with the raw list.
 */
package com.nd.module_im.im.viewmodel;

import android.support.v4.util.Pair;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import rx.functions.Func1;

class RecentConversationBuilder implements Func1<List<IConversation>, Pair<List<IConversation>,  List<IRecentConversation>>> {
    final RecentConversationProvider provider;

    RecentConversationBuilder(RecentConversationProvider provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<List<IConversation>, List<IRecentConversation>> call(List<IConversation> iConversations) {
        //准备数据
        List<OfficialAccountDetail> subscribeList = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);
        List<IRecentConversation> dstList = new ArrayList<>();

        // earlyConv ends on the subscription conversation with the greatest last message time: for
        // times 5, 9, 7 it holds the one at 9, and a tie keeps the first seen.
        IConversation earlyConv = null;
        for (IConversation conversation : iConversations) {

            if(conversation.getLastMsgTime() == 0)
                continue;

            String contactId = conversation.getConversationId();
            boolean isSub = false;
            for (OfficialAccountDetail detail : subscribeList) {
                if (detail.getConv_id().equals(contactId)) {
                    isSub = true;
                    if (earlyConv == null) {
                        earlyConv = conversation;
                    } else if (conversation.getLastMsgTime() > earlyConv.getLastMsgTime()) {
                        earlyConv = conversation;
                    }
                    break;
                }
            }
            if (!isSub) {
                /*部门群不单独显示*/
                if(provider.isDepartmentGroup(conversation)) {
                    continue;
                }else
                    try {
                        // A conversation the factory cannot build is left out without stopping the
                        // rest.
                        dstList.add(provider.factory.create(conversation));
                    } catch (RecentConversationFactory.CreateRecentConversationException ignored) {
                    }


            }

        }

        if (earlyConv != null) {
            dstList.add(provider.factory.createSubPspGroup(earlyConv));
        }
        if (CompPage_ChatList.isCommunityEnabled()) {
            dstList.add(provider.factory.createCommunityGroup());
        }

        Collections.sort(dstList);
        // subList is a view of the first 300 sorted entries, so items ranked 301 and beyond are
        // not shown.
        return dstList.size() > 300
                ? new Pair<>(iConversations, dstList.subList(0, 300))
                : new Pair<>(iConversations, dstList);
    }
}
