package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * A message of a conversation.
 */
public interface ISDPMessage extends Comparable<ISDPMessage> {
    /** The id the server gave the message, 0 until it is sent. */
    long getMsgId();

    /** The id the message has on this device. */
    String getLocalMsgID();

    String getConversationId();

    /** The uri of the user who sent it. */
    String getSender();

    /** Time of the message: its seconds in the high 32 bits, a sequence within the second in the low ones. */
    long getTime();

    MessageStatus getStatus();

    void setStatus(MessageStatus status);

    String getContentType();

    /** The message's content as sent over the wire. */
    String getRawMessage();

    boolean isRead();

    boolean isFromSelf();

    boolean isBurn();

    void setIsBurn(boolean burn);

    /** The local id of the message this one replaces, null when it replaces none. */
    String getReplaceId();

    String getExtraValue(String key);

    /** Sets an extra value; with save set, the message is stored again. */
    void addExtValue(String key, String value, boolean save);

    void removeExtraValue(String key, boolean save);

    /** The header of the given kind the message carries (e.g. its end time). */
    <T> T getHeader(Class<T> type);
}
