package nd.sdp.android.im.sdk.im.conversation;

import android.support.v4.util.Pair;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import rx.Observable;

/**
 * A conversation: its messages, unread count, draft and extra information. Conversations sort
 * the latest first.
 */
public interface IConversation extends Comparable<IConversation> {
    String getConversationId();

    /** The uri of the one chatted with: a user's uri, or the gid of a group. */
    String getChatterURI();

    MessageEntity getChatterEntity();

    int getEntityGroupTypeValue();

    String getEntityGroupId();

    void setEntityGroupId(String entityGroupId);

    /** Time of the latest message, 0 when there is none. */
    long getLastMsgTime();

    ISDPMessage getLatestMessage();

    /** Emits the latest message now and after every change. */
    Observable<ISDPMessage> getLatestMsg();

    /** Up to count messages older than the given one (the newest ones when it is null), oldest first. */
    List<ISDPMessage> getMessages(ISDPMessage from, int count);

    /** Messages later than the time, oldest first; all of them when count is below 0. */
    Observable<List<ISDPMessage>> getLaterMessages(long time, int count);

    int getUnreadMessageAmount();

    void setAllMessageRead();

    boolean sendMessage(ISDPMessage message);

    boolean deleteAllMessages();

    void saveDraft(String draft);

    String getDraft();

    <T extends IConversationExt> T getExtraInfo(Class<T> type);

    /** Emits each change of the extra information of the kind: it, and whether it was deleted. */
    <T extends IConversationExt> Observable<Pair<T, Boolean>> getExtObservable(Class<T> type);

    void saveOrUpdateExtraInfo(IConversationExt ext);

    void deleteExtraInfo(IConversationExt ext);

    void addConversationObserver(IConversationObserver observer);

    void removeConversationObserver(IConversationObserver observer);
}
