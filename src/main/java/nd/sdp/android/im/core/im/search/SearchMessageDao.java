/*
 * Builds the URL of a keyword search on the message history server over a time window, with paging
 * by $limit and $offset and an optional conversation; the inherited get runs the request and
 * yields a MessageSearchResultList.
 */
package nd.sdp.android.im.core.im.search;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * Searches the user's messages on the message history server (HISTORY_MSG_URL), in all
 * conversations or in one, between two times (ISO 8601, already URL-encoded).
 */
public class SearchMessageDao extends SimpleDao<MessageSearchResultList> {
    private final String keyword;
    private final String start;
    private final String end;
    private final int limit;
    private final long offset;
    private final String conversationId;

    public SearchMessageDao(String keyword, String start, String end, int limit, long offset) {
        // A null conversation id leaves the convid parameter out, so the search covers every
        // conversation.
        this(keyword, start, end, limit, offset, null);
    }

    public SearchMessageDao(String keyword, String start, String end, int limit, long offset, String conversationId) {
        this.keyword = keyword;
        this.start = start;
        this.end = end;
        this.limit = limit;
        this.offset = offset;
        this.conversationId = conversationId;
    }

    @Override
    protected String getResourceUri() {
        String base = EnvironmentConfig.getHistoryMsgUrl();
        try {
            // Only the keyword and the conversation id are URL-encoded here; start and end are
            // appended as given. For example, keyword "a b" with limit 20 and offset 0 gives
            // "...search?keyword=a+b&start=...&end=...&$limit=20&$offset=0".
            StringBuilder sb = new StringBuilder(base).append("/messages/search?keyword=")
                    .append(URLEncoder.encode(keyword, "UTF-8"))
                    .append("&start=").append(start).append("&end=").append(end)
                    .append("&$limit=").append(limit).append("&$offset=").append(offset);
            if (conversationId != null) {
                sb.append("&convid=").append(URLEncoder.encode(conversationId, "UTF-8"));
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset that every Java platform must support, so this branch only
            // rethrows the checked exception unchecked.
            throw new IllegalStateException(e);
        }
    }
}
