/*
 * Searches the local database within one conversation, using the settings of the requester it was
 * made from. A search runs only when the conversation exists and has a last message time above
 * zero; otherwise the result is empty with offset 0. No search filter is applied here, and the
 * result offset stays 0 however many hits come back.
 */
package nd.sdp.android.im.core.im.search.builder;

import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.search.MessageSearchResultList;
import nd.sdp.android.im.core.im.search.SearchedMessage;
import nd.sdp.android.im.core.orm.messageDb.MessageSearchDb;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;

public class LocalSearchInConversationRequester extends BaseSearchRequester {

    LocalSearchInConversationRequester(BaseSearchRequester requester) {
        super(requester);
    }

    @Override
    protected ISearchResult doSearch(String keyword) {

        MessageSearchResultList result = new MessageSearchResultList();
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getConversation(mConversationId);

        if (conversation != null && conversation.getLastMsgTime() > 0) {

            List<SearchedMessage> items = MessageSearchDb.searchConversationMessageByKey(mConversationId, keyword,
                    beforeTime, pageSize, startOffset);
            for (SearchedMessage msg : items) {
                // Every hit comes from the same conversation, so each one gets that conversation's
                // contact and entity group.
                msg.setChatterUri(conversation.getChatterURI());
                msg.setEntityGroupValue(conversation.getEntityGroupTypeValue());
            }
            result.setItems(items);
        }
        return result;
    }

    @Override
    public BaseSearchRequester fromServer() {
        return new ServerSearchInConversationRequester(this);
    }
}
