/*
 * Runs a history-server search limited to one conversation, from time 0 up to beforeTime, using
 * the page size and offset held in BaseSearchRequester. The server's results are stamped with the
 * conversation id and, when the conversation is known locally, with its chatter URI and entity
 * group value.
 */
package nd.sdp.android.im.core.im.search.builder;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.im.search.MessageSearchResultList;
import nd.sdp.android.im.core.im.search.SearchMessageDao;
import nd.sdp.android.im.core.im.search.SearchedMessage;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * Searches one conversation's messages on the message history server.
 */
public class ServerSearchInConversationRequester extends BaseSearchRequester {
    ServerSearchInConversationRequester(BaseSearchRequester requester) {
        super(requester);
    }

    @Override
    protected ISearchResult doSearch(String keyword) throws DaoException {
        // A beforeTime of 0 or less means now, and the field keeps that time, so later calls on
        // this requester reuse the same upper bound.
        if (beforeTime <= 0) {
            beforeTime = System.currentTimeMillis();
        }
        MessageSearchResultList result = new SearchMessageDao(keyword, formatTime(0), formatTime(beforeTime), pageSize,
                startOffset, mConversationId).get();
        // A null answer from the DAO becomes an empty result list, so callers never get null.
        if (result == null) {
            return new MessageSearchResultList();
        }
        IConversation conversation = _IMManager.instance.getConversation(mConversationId);
        // Each entry is cast to SearchedMessage to set fields that ISearchedMessage does not
        // expose.
        for (ISearchedMessage msg : result.getSearchedMessageList()) {
            ((SearchedMessage) msg).setConversationId(mConversationId);
            if (conversation != null) {
                msg.setChatterUri(conversation.getChatterURI());
                ((SearchedMessage) msg).setEntityGroupValue(conversation.getEntityGroupTypeValue());
            }
        }
        return result;
    }

    @Override
    public BaseSearchRequester inConversation(String conversationId) {
        // Changes the conversation of this requester in place and returns the same object, so the
        // settings chain continues on it.
        mConversationId = conversationId;
        return this;
    }
}
