/*
 * Holds the query settings shared by all message searches and runs the default search, a keyword
 * search over the local database across all conversations. Chained calls store the settings.
 * fromServer and inConversation instead return a new requester of another subclass built from this
 * one, and the current requester's doSearch runs the query. Subclasses read the package-level
 * fields directly.
 */
package nd.sdp.android.im.core.im.search.builder;

import com.nd.sdp.im.common.utils.string.ISO8601Format;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.search.MessageSearchResultList;
import nd.sdp.android.im.core.im.search.SearchedMessage;
import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import nd.sdp.android.im.core.orm.messageDb.MessageSearchDb;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;

public class BaseSearchRequester implements ISearch<BaseSearchRequester>{
    protected String mConversationId;
    int pageSize = 100;
    long startOffset;
    private IMessageSearchFilter searchFilter;
    long beforeTime;

    BaseSearchRequester(){}

    /**
     * Copies the conversation id, page size, offset and time bound; the search filter is not
     * copied, so a filter set before switching stays on the old object.
     */
    BaseSearchRequester(BaseSearchRequester requester) {
        mConversationId = requester.mConversationId;
        pageSize = requester.pageSize;
        startOffset = requester.startOffset;
        beforeTime = requester.beforeTime;
    }

    /**
     * Renders the time as an ISO 8601 GMT string and URL-encodes it for a query string; the
     * fallback encodes with the platform default.
     */
    String formatTime(long time){
        String timeStr;
        try{
            timeStr = URLEncoder.encode(ISO8601Format.formatDateTimeGMT(new Date(time)),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            timeStr = URLEncoder.encode(ISO8601Format.formatDateTimeGMT(new Date(time)));
        }
        return timeStr;
    }

    @Override
    public BaseSearchRequester before(long beforeTime) {
        this.beforeTime = beforeTime;

        return this;
    }

    /**
     * Keeps querying the database until a full page of valid hits is collected or a query returns
     * nothing. The result offset counts every row read, kept or not, so it is the step to the next
     * page. Example: with pageSize 2 and startOffset 10, the first query at 10 returns two rows,
     * one of them from a conversation that no longer exists. One item is kept, the offset becomes
     * 2, and the next query starts at 12.
     */
    protected ISearchResult doSearch(String keyword) throws DaoException{

        MessageSearchResultList result = new MessageSearchResultList();
        List<SearchedMessage> items = result.getItems();

        Mark:
        while (items.size() < pageSize) {
            List<SearchedMessage> tempItems = MessageSearchDb.searchMessageByKey(keyword,beforeTime, pageSize,
                    startOffset + result.getOffset());
            if (tempItems.size() == 0) {
                break Mark;
            }
            for (SearchedMessage searchedMessage : tempItems) {
                // 偏移加1,所有被搜索到的，包括非法的
                result.setOffset(result.getOffset() + 1);

                String convId = searchedMessage.getConversationId();
                IConversation tempConv = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                        .getConversation(convId);
                if (tempConv == null) {
                    continue;
                }

                searchedMessage.setChatterUri(tempConv.getChatterURI());
                searchedMessage.setEntityGroupValue(tempConv.getEntityGroupTypeValue());
                boolean isValid = true;
                if (searchFilter != null) {
                    isValid = searchFilter.isValid(searchedMessage);
                }

                if (isValid) {
                    items.add(searchedMessage);
                }

                // Leaves in the middle of a batch, so rows after this one are not counted and the
                // next page starts right after the last kept hit.
                if (items.size() == pageSize) {
                    break Mark;
                }
            }
        }

        return result;

    }

    @Override
    public BaseSearchRequester filter(IMessageSearchFilter searchFilter) {
        this.searchFilter = searchFilter;

        return this;
    }

    /**
     * 改为从服务器搜索
     */
    @Override
    public BaseSearchRequester fromServer() {
        return new ServerSearchRequester(this);
    }

    /**
     * 指定需要搜索的会话
     * @param conversationId 限制搜索结果只在一个会话中
     */
    @Override
    public BaseSearchRequester inConversation(String conversationId) {
        mConversationId = conversationId;

        return new LocalSearchInConversationRequester(this);
    }

    /**
     * 设置每页数量，默认为100条
     */
    @Override
    public BaseSearchRequester limit(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * 搜索结果分页起始位置
     */
    @Override
    public BaseSearchRequester offset(long offset) {
        this.startOffset = offset;
        return this;
    }
}
