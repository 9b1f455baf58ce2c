/*
 * Holds one pending join request read from JSON: the group id, the uri field and the time. It is
 * read-only after deserialization, and unknown keys are skipped.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's request to join a group, waiting for approval.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupRequest {
    @JsonProperty("gid")
    private long gid;
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("time")
    private long time;

    public long getGid() {
        return gid;
    }

    public String getUri() {
        return uri;
    }

    public long getTime() {
        return time;
    }
}
