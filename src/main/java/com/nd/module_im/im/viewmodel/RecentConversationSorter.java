/*
 * Last step of the provider's pipeline: it sorts the view model list of the pair in place by
 * natural order and returns it, dropping the raw conversation list. Sorting here comes after
 * plugin processing, so the returned order covers any entries that step leaves in the list.
 */
package com.nd.module_im.im.viewmodel;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

class RecentConversationSorter implements Func1<Pair<List<IConversation>, List<IRecentConversation>>, List<IRecentConversation>> {
    final RecentConversationProvider provider;

    RecentConversationSorter(RecentConversationProvider provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IRecentConversation> call(Pair<List<IConversation>, List<IRecentConversation>> listListPair) {
        Collections.sort(listListPair.second);
        return listListPair.second;
    }
}
