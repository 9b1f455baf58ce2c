package nd.sdp.android.im.core.im.search.filter;

import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * Decides which searched messages a search keeps.
 */
public interface IMessageSearchFilter {
    boolean isValid(ISearchedMessage message);
}
