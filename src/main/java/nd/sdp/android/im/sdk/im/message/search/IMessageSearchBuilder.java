package nd.sdp.android.im.sdk.im.message.search;

import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import rx.Observable;

/**
 * Builds a message search: where to search (locally, in one conversation, on the server), which
 * page, and runs it for a keyword.
 */
public interface IMessageSearchBuilder {
    IMessageSearchBuilder before(long beforeTime);

    IMessageSearchBuilder filter(IMessageSearchFilter searchFilter);

    IMessageSearchBuilder fromServer();

    IMessageSearchBuilder inConversation(String conversationId);

    IMessageSearchBuilder limit(int pageSize);

    IMessageSearchBuilder offset(long startOffset);

    Observable<ISearchResult> search(String keyword);
}
