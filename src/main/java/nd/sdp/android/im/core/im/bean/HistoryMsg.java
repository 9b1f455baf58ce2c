/*
 * Jackson bean for one history message, mapped from snake_case keys. Unknown keys are ignored, and
 * a missing msg_id or time key leaves 0.
 */
package nd.sdp.android.im.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A message as the message history server returns it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsg {
    @JsonProperty("msg_id")
    public long msgId;
    @JsonProperty("sender")
    public String sender;
    @JsonProperty("content_type")
    public String contentType;
    @JsonProperty("content")
    public String content;
    @JsonProperty("time")
    public long time;
}
