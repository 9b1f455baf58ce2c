/*
 * Keeps one end time, written as end_time under the key END_TIME; isValid compares it with the
 * server time held by _IMManager, so the answer changes as that time moves on.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

/**
 * The end time (milliseconds) of the ads of a conversation's latest article.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationExt_EndTime extends ConversationExt implements IConversationExt_EndTime {
    @JsonProperty("end_time")
    private long endTime;

    /**
     * Used when the stored JSON is read back; endTime stays 0 until Jackson fills it.
     */
    public ConversationExt_EndTime() {
    }

    public ConversationExt_EndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String getKey() {
        return "END_TIME";
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    @JsonIgnore
    public boolean isValid() {
        // The server time is multiplied by 1000 before comparing, e.g. a server time of 1700 gives
        // 1700000, so an end time of 1700001 is valid and 1700000 is not.
        return endTime > _IMManager.instance.getServerTime() * 1000;
    }
}
