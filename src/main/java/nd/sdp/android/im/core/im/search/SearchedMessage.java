/*
 * Describes one search hit: its conversation, match count and contact, plus either a server
 * history message, a local message id or an already built message. Server JSON fills the annotated
 * fields, and the requesters later set the contact and entity group from the local conversation.
 * getMessage turns whichever source is present into one message and caches it in the message
 * field, so later calls reuse it. equals and hashCode compare every field, the cached message
 * included.
 */
package nd.sdp.android.im.core.im.search;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.core.im.bean.HistoryMsg;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.orm.messageDb.MessageDao;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索出来的消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchedMessage implements ISearchedMessage {

    @JsonProperty("contact_user")
    private String chatterUri;

    @JsonProperty("convid")
    String conversationId;

    @JsonProperty("doc_count")
    private int matchCount;

    @JsonProperty("message")
    private HistoryMsg msg;

    private long lastTime;

    private boolean fromServer=true;

    /**
     * Cached result of getMessage; once set, getMessage returns it without translating or querying
     * again.
     */
    ISDPMessage message;

    String localMsgId;

    /**
     * Kept as the raw int so both setters write one field; getEntityGroupType maps it back through
     * EntityGroupType.getType.
     */
    private int entityGroupValue;

    public SearchedMessage() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SearchedMessage other = (SearchedMessage) o;

        // Compares the primitives first, then the reference fields; conversationId is compared
        // with its own equals, while the other references treat two nulls as equal.
        if (matchCount != other.matchCount) {
            return false;
        } else if (lastTime != other.lastTime) {
            return false;
        } else if (fromServer != other.fromServer) {
            return false;
        } else if (entityGroupValue != other.entityGroupValue) {
            return false;
        } else if (!conversationId.equals(other.conversationId)) {
            return false;
        } else if (localMsgId != null ? !localMsgId.equals(other.localMsgId)
                : other.localMsgId != null) {
            return false;
        } else if (msg != null ? !msg.equals(other.msg) : other.msg != null) {
            return false;
        } else if (message != null ? !message.equals(other.message) : other.message != null) {
            return false;
        } else if (chatterUri != null ? !chatterUri.equals(other.chatterUri)
                : other.chatterUri != null) {
            return false;
        }

        return true;
    }

    @Override
    public String getChatterUri() {
        return chatterUri;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public EntityGroupType getEntityGroupType() {
        return EntityGroupType.getType(entityGroupValue);
    }

    @Override
    public long getLastTime() {
        return lastTime;
    }

    @Override
    public int getMatchCount() {
        return matchCount;
    }

    @Override
    public Observable<ISDPMessage> getMessage() {

        // Picks the first source available: the cached message, then the server history message,
        // then a local database lookup by local message id.
        Observable<ISDPMessage> obser;
        if (message != null) {
            obser = Observable.just(message);
        } else if (msg != null) {
            // Translation uses the conversation id and entity group, so both need to be set before
            // the first call; the result is cached for later calls.
            message = IMSDKMessageUtils.translateHistoryMsg(msg, conversationId, entityGroupValue);
            obser = Observable.just(message);
        } else {
            // The lookup runs only on subscription, on the io scheduler, and delivers on the
            // Android main thread; with no local id or no stored row the stream completes without
            // emitting anything.
            obser = Observable.create(new Observable.OnSubscribe<ISDPMessage>(){

                @Override
                public void call(Subscriber<? super ISDPMessage> subscriber) {
                    // 从本地数据库按本地消息id查找
                    if (!TextUtils.isEmpty(localMsgId)) {
                        // The found message is also cached in the field, so the next getMessage
                        // call takes the first branch.
                        message = MessageDao.getMessageByLocalMsgId(conversationId, localMsgId);
                        if (message != null) {
                            subscriber.onNext(message);
                            subscriber.onCompleted();
                            return;
                        }
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return obser;
    }

    @Override
    public boolean isFromServer() {
        return fromServer;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, using the usual multiplier of 31, and folds
        // the long lastTime into an int by xoring its two halves. Because message is included and
        // getMessage can fill it in, the hash can differ before and after that call.
        int result = conversationId.hashCode();

        result = 31 * result + (localMsgId != null ? localMsgId.hashCode() : 0);
        result = 31 * result + matchCount;
        result = 31 * result + (int) (lastTime ^ (lastTime >>> 32));
        result = 31 * result + (fromServer ? 1 : 0);
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (chatterUri != null ? chatterUri.hashCode() : 0);
        result = 31 * result + entityGroupValue;
        return result;
    }

    @Override
    public void setChatterUri(String chatterUri) {
        this.chatterUri = chatterUri;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void setEntityGroupType(EntityGroupType entityGroupType) {
        this.entityGroupValue = entityGroupType.getValue();
    }

    public void setEntityGroupValue(int entityGroupValue) {
        this.entityGroupValue = entityGroupValue;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public void setMsg(HistoryMsg msg) {
        this.msg = msg;
    }
}
