/*
 * Holds one group notice read from the server's JSON: its id, text, uri field and time. It has no
 * setters, so deserialization alone fills it, and unknown JSON keys are ignored.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A notice posted in a group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupNotice {
    @JsonProperty("id")
    private long id;
    @JsonProperty("notice")
    private String notice;
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("time")
    private long time;

    public long getId() {
        return id;
    }

    public String getNotice() {
        return notice;
    }

    public String getUri() {
        return uri;
    }

    public long getTime() {
        return time;
    }
}
