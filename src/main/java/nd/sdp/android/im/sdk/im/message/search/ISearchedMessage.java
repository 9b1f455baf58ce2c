package nd.sdp.android.im.sdk.im.message.search;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

/**
 * A conversation that matched a search, with its match count and latest matching message.
 */
public interface ISearchedMessage {
    String getChatterUri();

    void setChatterUri(String chatterUri);

    String getConversationId();

    EntityGroupType getEntityGroupType();

    void setEntityGroupType(EntityGroupType entityGroupType);

    long getLastTime();

    int getMatchCount();

    Observable<ISDPMessage> getMessage();

    boolean isFromServer();
}
