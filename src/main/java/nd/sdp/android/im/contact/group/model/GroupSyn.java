package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One change to the user's group list: its action (1 created, 2 updated, 3 deleted), revision
 * and the group as it now is.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupSyn {
    @JsonProperty("action")
    public int action;
    @JsonProperty("rev")
    public long rev;
    @JsonProperty("info")
    public GroupNode info;
}
