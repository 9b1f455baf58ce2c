/*
 * Keeps a chat message as a row of the "messages" table through DbUtils, where each non-static,
 * non-transient field of a supported type becomes a column named by its @Column. The status is
 * stored as its enum ordinal. Small per-message flags such as burn, upload state and at_uids live
 * in one JSON string, extValues, which getExtraValue, addExtValue and removeExtraValue read and
 * rewrite under the object's lock. Subclasses override packMessage and getUploadFile to shape the
 * content for sending and to expose an attached file, and compareTo orders messages by time with
 * unsent ones last.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.messageDb.MessageSearchDb;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_EndTime;

/**
 * A message as the IM core keeps it: its ids, sender, time, content and state.
 */
@Table(name = "messages")
public class SDPMessageImpl extends BaseSdpMessage implements ISDPMessage, IRecallMessage, IMessage {
    /**
     * Extra key whose value is "1" for a burn message and "0" otherwise; any other value, or no
     * value, reads as not burn.
     */
    private static final String EXT_BURN = "burn";

    @Column(column = "wseq")
    protected long wseq;
    @Column(column = "msgId")
    protected long msgId;
    @Column(column = "sender")
    protected String sender;
    @Column(column = "time")
    protected long time;
    /** The MessageStatus ordinal. */
    @Column(column = "status")
    protected int status = MessageStatus.SEND_SENDING.ordinal();
    @Column(column = "contentType")
    protected String contentType;
    @Column(column = "rawMessage")
    protected String rawMessage;
    @Column(column = "isRead")
    protected boolean read;
    @Column(column = "replaceId")
    protected String replaceId;
    @Column(column = "recall_flag")
    protected int recallFlag;
    @Column(column = "searchText")
    protected String searchText;
    @Column(column = "entityGroupType")
    protected int entityGroupType;
    /** The extra values as a JSON object. */
    @Column(column = "ext_values")
    protected String extValues;
    /** The local file a file message carries. */
    @Column(column = "localPath")
    protected String localPath;
    @Column(column = "contentEncoding")
    protected String contentEncoding;
    @Column(column = "ext1")
    protected String ext1;
    @Column(column = "ext2")
    protected String ext2;
    /** Id of the message in the user's inbox on the IM server. */
    @Column(column = "inBoxMsgId")
    protected long inBoxMsgId;
    @Column(column = "isAck")
    protected boolean ack;
    @Column(column = "isResend")
    protected boolean resend;
    @Transient
    protected String recallMsg;
    /**
     * Not stored either; it defaults to true, and SystemMessageImpl turns it off in its
     * constructor.
     */
    @Transient
    protected boolean saveDb = true;

    public SDPMessageImpl() {
    }

    public SDPMessageImpl(String contentType, String rawMessage) {
        this.contentType = contentType;
        this.rawMessage = rawMessage;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    @Override
    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public MessageStatus getStatus() {
        // The stored ordinal is mapped back by position in MessageStatus.values(), so rows stay
        // meaningful only while the enum keeps its order.
        return MessageStatus.values()[status];
    }

    @Override
    public void setStatus(MessageStatus status) {
        this.status = status.ordinal();
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getRawMessage() {
        return rawMessage;
    }

    public void setRawMessage(String rawMessage) {
        this.rawMessage = rawMessage;
    }

    @Override
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public boolean isFromSelf() {
        // A null sender is never from self; otherwise the sender must equal the signed-in user's
        // URI exactly.
        return sender != null && sender.equals(IMSDKGlobalVariable.getCurrentUri());
    }

    @Override
    public boolean isBurn() {
        // A missing key gives null from getExtraValue, so a message without the extra is not burn.
        return "1".equals(getExtraValue(EXT_BURN));
    }

    @Override
    public void setIsBurn(boolean burn) {
        // Passes save=false, so the flag changes only in memory until the message is stored some
        // other way.
        addExtValue(EXT_BURN, burn ? "1" : "0", false);
    }

    public int getEntityGroupType() {
        return entityGroupType;
    }

    public void setEntityGroupType(int entityGroupType) {
        this.entityGroupType = entityGroupType;
    }

    @Override
    public String getReplaceId() {
        return replaceId;
    }

    public void setReplaceId(String replaceId) {
        this.replaceId = replaceId;
    }

    @Override
    public int getRecallFlag() {
        return recallFlag;
    }

    @Override
    public void setRecallFlag(int recallFlag) {
        this.recallFlag = recallFlag;
    }

    /** Messages go in time order; one not yet sent (time 0) after the sent ones. */
    @Override
    public int compareTo(ISDPMessage other) {
        // A time of 0 is treated as the largest time. For example, an unsent message (0) against
        // one at 1000 gives MAX_VALUE against 1000, so the result is 1 and the unsent one sorts
        // after; two unsent messages compare equal.
        long mine = time == 0 ? Long.MAX_VALUE : time;
        long theirs = other.getTime() == 0 ? Long.MAX_VALUE : other.getTime();
        return mine < theirs ? -1 : mine == theirs ? 0 : 1;
    }

    /** What a recalled message shows in its place. */
    public String getRecallMsg() {
        return recallMsg;
    }

    public void setRecallMsg(String recallMsg) {
        this.recallMsg = recallMsg;
    }

    public boolean isSaveDb() {
        return saveDb;
    }

    public void setSaveDb(boolean saveDb) {
        this.saveDb = saveDb;
    }

    /** Makes the searchable text of the message; plain text messages are searched by their text. */
    public void checkSearchText() {
        // Fills the text only once, and only for plain text; an already set search text and every
        // other content type are left alone.
        if (searchText == null && "text/plain".equals(contentType)) {
            searchText = rawMessage;
        }
    }

    public String getSearchText() {
        return searchText;
    }

    /** The file the message carries, null for a message without one. */
    public SDPFileImpl getUploadFile() {
        return null;
    }

    /** Makes the content ready to be sent; the raw content is sent as it is. */
    public void packMessage() {
        // Other message kinds override this; here only a null content is turned into an empty
        // string, so the sent content is never null.
        if (rawMessage == null) {
            rawMessage = "";
        }
    }

    /**
     * Parses extValues anew on each call. A null string gives an empty object, and so does one
     * that is not valid JSON; the next add or remove then writes back only what that empty object
     * holds.
     */
    private JSONObject extras() {
        try {
            return extValues == null ? new JSONObject() : new JSONObject(extValues);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public <T> T getHeader(Class<T> type) {
        // The at header is built from the "at_uids" extra, which may be null when the message has
        // none.
        if (type == MessageHeader_At.class) {
            return type.cast(new MessageHeader_At(getExtraValue("at_uids")));
        }
        // Only MessageHeader_At and MessageHeader_EndTime are known; any other class gives null.
        return type == MessageHeader_EndTime.class ? type.cast(MessageHeader_EndTime.of(this)) : null;
    }

    /**
     * Synchronized on this object, the same lock that addExtValue and removeExtraValue hold while
     * they rewrite extValues.
     */
    @Override
    public synchronized String getExtraValue(String key) {
        JSONObject extras = extras();
        // The has check makes a missing key return null rather than the empty string that
        // optString gives for one.
        return extras.has(key) ? extras.optString(key) : null;
    }

    @Override
    public void addExtValue(String key, String value, boolean save) {
        // Only the read-modify-write of extValues is locked; the database save below runs outside
        // the lock.
        synchronized (this) {
            JSONObject extras = extras();
            try {
                extras.put(key, value);
            } catch (JSONException e) {
                // When put throws, extValues keeps its old value and nothing is saved.
                return;
            }
            extValues = extras.toString();
        }
        if (save) {
            // With save set, the whole message is written through MessageSearchDb after the
            // change.
            MessageSearchDb.saveMessage(this);
        }
    }

    @Override
    public void removeExtraValue(String key, boolean save) {
        synchronized (this) {
            JSONObject extras = extras();
            extras.remove(key);
            extValues = extras.toString();
        }
        if (save) {
            MessageSearchDb.saveMessage(this);
        }
    }
}
