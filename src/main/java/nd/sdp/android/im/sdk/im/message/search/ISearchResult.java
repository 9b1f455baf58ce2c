package nd.sdp.android.im.sdk.im.message.search;

import java.util.List;

/**
 * One page of a message search and the offset where the next page starts.
 */
public interface ISearchResult {
    long getOffset();

    List<ISearchedMessage> getSearchedMessageList();
}
