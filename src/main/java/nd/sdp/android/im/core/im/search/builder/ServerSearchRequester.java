/*
 * Runs the keyword search on the server through SearchMessageDao, over a time window from epoch
 * zero to the before time, then fills in each hit's entity group. Asking this requester for a
 * single conversation yields the server in-conversation requester.
 */
package nd.sdp.android.im.core.im.search.builder;

import android.text.TextUtils;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.im.search.MessageSearchResultList;
import nd.sdp.android.im.core.im.search.SearchMessageDao;
import nd.sdp.android.im.core.im.search.SearchedMessage;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

public class ServerSearchRequester extends BaseSearchRequester {

    ServerSearchRequester(BaseSearchRequester requester) {
        super(requester);
    }

    @Override
    protected ISearchResult doSearch(String keyword) throws DaoException {

        String startStr = formatTime(0);
        // A zero or negative bound means now; the field is overwritten, so repeated searches on
        // this requester keep that first time.
        if (beforeTime <= 0) {
            beforeTime = System.currentTimeMillis();
        }
        String endStr = formatTime(beforeTime);

        MessageSearchResultList result = new SearchMessageDao(keyword, startStr, endStr, pageSize,
                startOffset).get();
        if (result == null) {
            result = new MessageSearchResultList();
        } else {
            // 无联系人的为群消息，否则为单聊消息
            for (ISearchedMessage msg : result.getSearchedMessageList()) {
                if (TextUtils.isEmpty(msg.getChatterUri())) {
                    ((SearchedMessage) msg).setEntityGroupValue(EntityGroupType.GROUP
                            .getValue());
                } else {
                    ((SearchedMessage) msg).setEntityGroupValue(EntityGroupType.P2P
                            .getValue());
                }

            }
        }

        return result;

    }

    @Override
    public BaseSearchRequester inConversation(String conversationId) {
        mConversationId = conversationId;

        return new ServerSearchInConversationRequester(this);
    }

}
