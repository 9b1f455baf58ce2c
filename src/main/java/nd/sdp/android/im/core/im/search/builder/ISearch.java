package nd.sdp.android.im.core.im.search.builder;

import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;

/**
 * The settings of a message search, each returning the search to set next.
 */
public interface ISearch<T> {
    T before(long beforeTime);

    T filter(IMessageSearchFilter searchFilter);

    T fromServer();

    T inConversation(String conversationId);

    T limit(int pageSize);

    T offset(long offset);
}
