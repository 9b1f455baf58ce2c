package nd.sdp.android.im.sdk.im.message.messageHeader;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A message's end time header (milliseconds; the message's "end_time" value): until then its ads show.
 */
public class MessageHeader_EndTime {
    public static final String KEY = "end_time";

    private final long endTime;

    public MessageHeader_EndTime(long endTime) {
        this.endTime = endTime;
    }

    /** The header of the message; end time 0 when it has none. */
    public static MessageHeader_EndTime of(ISDPMessage message) {
        String value = message.getExtraValue(KEY);
        try {
            return new MessageHeader_EndTime(value == null ? 0 : Long.parseLong(value));
        } catch (NumberFormatException e) {
            return new MessageHeader_EndTime(0);
        }
    }

    public long getEndTime() {
        return endTime;
    }

    /** Whether the end time is still to come. */
    public boolean isValid() {
        return endTime > _IMManager.instance.getServerTime() * 1000;
    }
}
