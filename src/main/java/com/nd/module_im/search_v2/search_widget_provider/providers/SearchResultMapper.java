/*
 * Adjusts an SDK search result before it is shown and returns the same message list, changed in
 * place. For server searches with extras, it stores the offset for the next request in the
 * condition's Bundle, which SearchBuilderFunc reads. Server messages from a known group are marked
 * as group messages with the group id as chatter URI. A "chatterUri" extra then overrides the
 * chatter URI of every message.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.functions.Func1;

class SearchResultMapper implements Func1<ISearchResult, List<ISearchedMessage>> {
    final MessageSearchProvider provider;
    final ISearchCondition condition;

    SearchResultMapper(MessageSearchProvider messageSearchProvider, ISearchCondition condition) {
        this.provider = messageSearchProvider;
        this.condition = condition;
    }

    @Override
    public List<ISearchedMessage> call(ISearchResult result) {
        return processResult(result);
    }

    public List<ISearchedMessage> processResult(ISearchResult result) {

        // searchOffset修正
        if (condition.getSearchMode() == SearchMode.NET && condition.getExtraParams() != null) {
            // A result offset of 0 means the result gave no offset, so the stored value is moved
            // forward by the page size. For example, stored 20 plus 15 messages gives 35, and an
            // empty page leaves it unchanged. Otherwise the result's own offset is stored.
            if (result.getOffset() == 0) {
                if (result.getSearchedMessageList().size() != 0) {
                    long offset = condition.getExtraParams().getLong("searchOffset", 0) + result.getSearchedMessageList().size();
                    condition.getExtraParams().putLong("searchOffset", offset);
                }
            } else {
                condition.getExtraParams().putLong("searchOffset", result.getOffset());
            }
        }

        for (ISearchedMessage message : result.getSearchedMessageList()) {
            if (message.isFromServer()) {
                // 服务器搜索结果按群组修正类型
                MyGroups instance = MyGroups.INSTANCE;
                // Messages whose conversation matches one of the user's groups get type GROUP and
                // the group id as chatter URI; other messages keep their values.
                Group byId = instance.getGroupByConversationId(message.getConversationId());
                if (null != byId) {
                    message.setEntityGroupType(EntityGroupType.GROUP);
                    message.setChatterUri("" + byId.getGid());
                }
            }
        }

        Bundle extraParams = condition.getExtraParams();
        String chatUri = extraParams != null && extraParams.containsKey("chatterUri")
                ? extraParams.getString("chatterUri") : null;
        // Runs after the group fix, so a non-empty "chatterUri" extra also replaces the group id
        // set above.
        if (!TextUtils.isEmpty(chatUri)) {
            for (ISearchedMessage message : result.getSearchedMessageList()) {
                message.setChatterUri(chatUri);
            }
        }
        return result.getSearchedMessageList();
    }
}
